/*
 * Launches a local Python account server while no URL is held yet, waits until it accepts
 * connections, and publishes its base URL through the vpnservice.url system property. The other
 * helpers send JSON to that server: they register users, sign them in for tokens, add a month's
 * plan, and ask whether a plan is valid. Every post goes through start, so the property and the
 * server exist before any request. The static url is the state shared by all callers, and start is
 * synchronized so that two callers cannot both launch a server. await drives Robolectric's main
 * looper until a condition holds.
 */
package com.open.hotspot.vpn.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Starts the account server replacement from stubs/server once, on 127.0.0.1, points
 * vpnservice.url at it, and calls it the way the app does.
 */
public final class AccountServer {
    /**
     * Stays null until the first start has reached a listening server, and while it is null each
     * start launches a new process.
     */
    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            int port;
            // Binding port 0 lets the system pick a free port, and the socket is closed again so
            // the server can bind that port itself.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // The server's output and errors go together into one log file, which requires the
            // target directory to exist.
            final Process process = new ProcessBuilder("python3", "stubs/server/account_server.py",
                    String.valueOf(port), "stubs/server/servers.json")
                    .redirectErrorStream(true).redirectOutput(new File("target/account-server.log")).start();
            // Destroys the server process when the JVM exits, because nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Tries a connection every 100 ms, the sleep being the loop's update step; the first
            // accepted connection breaks out, and a refusal after 20 s is rethrown.
            for (long deadline = System.currentTimeMillis() + 20000; ; Thread.sleep(100)) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > deadline) throw e;
                }
            }
            url = "http://127.0.0.1:" + port + "/";
        }
        // Set on every call, including calls that find the server already running.
        System.setProperty("vpnservice.url", url);
        return url;
    }

    /** Posts a body to a call and answers the reply's JSON. */
    public static JSONObject post(String call, String body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + call).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // A null token sends no token header, as register and login are called here.
        if (token != null) connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes next() return the whole body as one token; a reply status of
        // 400 or more makes getInputStream throw an IOException instead.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Registers a new user; answers its email. */
    public static String newUser() throws Exception {
        // A random UUID makes each email new, so repeated runs against a long-lived server never
        // register the same user twice.
        String email = UUID.randomUUID() + "@example.com";
        post("register", "{\"userEmail\":\"" + email + "\",\"password\":\"secret\",\"sex\":\"male\",\"birthDay\":\"1990-1-5\"}", null);
        return email;
    }

    /** Signs a new user in; answers its token, with a plan of a month from today when asked. */
    public static String token(boolean withPlan) throws Exception {
        // The token is read from the login reply's responseData field.
        String token = post("login", "{\"userEmail\":\"" + newUser() + "\",\"password\":\"secret\"}", null)
                .getString("responseData");
        if (withPlan) {
            // The pattern uses hh, a 12-hour clock, so 15:00 is written as 03.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:hh:mm:ss");
            Calendar end = Calendar.getInstance();
            // Calendar clamps the day, so January 31 plus one month gives the last day of
            // February.
            end.add(Calendar.MONTH, 1);
            post("reportVPNInfo", "{\"vpnServiceStartDate\":\"" + format.format(Calendar.getInstance().getTime())
                    + "\",\"vpnServiceEndDate\":\"" + format.format(end.getTime()) + "\"}", token);
        }
        return token;
    }

    public static boolean hasPlan(String token) throws Exception {
        // True only when the reply's result field equals this exact string.
        return "0x00001".equals(post("inquireVPNInfo", "{}", token).getString("result"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before anything else, so one that already holds returns without
        // idling. Otherwise each round runs the main looper's queued work and sleeps 20 ms, and an
        // AssertionError is thrown after 10 s. Any exception the condition throws propagates.
        for (long deadline = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
