package com.open.hotspot.vpn.free.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.open.hotspot.vpn.free.di.modules.AppModule;

/**
 * The signed-in user's token and paid-plan flag, kept in the preferences that AppModule provides.
 */
public class SharedPreUtils {
    /**
     * HeadInterceptor reads the token under this key from its injected preferences, so both must
     * use the same name.
     */
    public static final String TOKEN = "token";
    private static final String SERVER = "server";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AppModule.TOKEN_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void commitToken(String token, Context context) {
        // commit blocks until the value is written. A null token removes the key, after which
        // requests carry no token header.
        preferences(context).edit().putString(TOKEN, token).commit();
    }

    /**
     * Null when nobody has signed in.
     */
    public static String getToken(Context context) {
        return preferences(context).getString(TOKEN, null);
    }

    /**
     * Stores whether the paid plan is valid.
     */
    public static void commitServer(boolean valid, Context context) {
        preferences(context).edit().putBoolean(SERVER, valid).commit();
    }

    public static boolean getServer(Context context) {
        // Stays false until checkVPNLimit has stored an answer.
        return preferences(context).getBoolean(SERVER, false);
    }
}
