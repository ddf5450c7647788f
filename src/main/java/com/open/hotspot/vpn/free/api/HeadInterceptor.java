/*
 * Adds the saved token as a "token" header to each OkHttp request that passes through this
 * interceptor, reading the value fresh from the preferences every time.
 */
package com.open.hotspot.vpn.free.api;

import android.content.SharedPreferences;

import com.open.hotspot.vpn.free.util.SharedPreUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the stored token, when there is one, into the "token" header of each request.
 */
public class HeadInterceptor implements Interceptor {
    private final SharedPreferences preferences;

    public HeadInterceptor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Reading the value on each request lets a token saved after sign-in apply at once, with
        // no need to rebuild the client.
        String token = preferences.getString(SharedPreUtils.TOKEN, null);
        if (token != null) {
            // header() replaces any "token" header the request already had rather than adding a
            // second one.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
