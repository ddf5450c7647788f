/*
 * Builds the Retrofit instance from the module, using an OkHttpClient and a Context that it pulls
 * from its two providers on each get. The component wraps this factory in DoubleCheck so the build
 * happens once.
 */
package com.open.hotspot.vpn.free.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideRetrofitFactory(
      AppModule module, Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    this.module = module;

    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(clientProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module, Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideRetrofitFactory(module, clientProvider, contextProvider);
  }
}
