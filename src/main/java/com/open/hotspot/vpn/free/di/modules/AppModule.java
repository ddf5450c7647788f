/*
 * Builds the application-wide singletons from the App in a chain: its context, then a private
 * preferences file, then an OkHttp client whose HeadInterceptor holds those preferences, then a
 * Retrofit over that client with Gson and RxJava adapters. Every request made through this
 * Retrofit therefore passes that interceptor.
 */
package com.open.hotspot.vpn.free.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.open.hotspot.vpn.free.App;
import com.open.hotspot.vpn.free.api.HeadInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

  private static final String TAG = "API";

  private App application;

  /**
   * Name of the preferences file that both the interceptor and the injected account fragments
   * receive.
   */
  public static final String TOKEN_PREFERENCE = "token_preference";

  public AppModule(App application) {
    this.application = application;
  }

  @Singleton
  @Provides
  Context provideApplication() {
    return application.getApplicationContext();
  }

  @Singleton
  @Provides
  SharedPreferences providePreferences(Context context) {
    return context.getSharedPreferences(TOKEN_PREFERENCE, Context.MODE_PRIVATE);
  }

  @Singleton
  @Provides
  OkHttpClient provideOkHttpClient(Context context, SharedPreferences preferences) {
    // Only the connect and write timeouts are raised to 30 seconds; the read timeout stays at the
    // OkHttp default.
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);
    builder.addInterceptor(new HeadInterceptor(preferences));

    return builder.build();
  }

  @Singleton
  @Provides
  Retrofit provideRetrofit(OkHttpClient client, Context context) {
    return new Retrofit.Builder()
        .baseUrl(System.getProperty("vpnservice.url", "http://203.0.113.10/education/vpnservice/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }
}
