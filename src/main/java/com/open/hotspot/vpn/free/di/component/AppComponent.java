/*
 * Application-wide singleton component built from AppModule. It injects App and exposes the
 * context, Retrofit, OkHttp client and preferences so that dependent components reuse these same
 * instances.
 */
package com.open.hotspot.vpn.free.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.open.hotspot.vpn.free.App;
import com.open.hotspot.vpn.free.di.modules.AppModule;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

  void inject(App application);

  Context appContext();

  Retrofit retrofit();

  OkHttpClient okHttpClient();

  SharedPreferences sharedPreferences();

}
