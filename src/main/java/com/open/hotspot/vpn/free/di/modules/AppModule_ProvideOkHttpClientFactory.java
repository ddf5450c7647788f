/*
 * Wraps AppModule.provideOkHttpClient as a Factory. get() resolves a Context and SharedPreferences
 * from its two providers, passes both to the module, and requires a non-null result.
 */
package com.open.hotspot.vpn.free.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;

    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // Builds a fresh client on every call, because nothing here caches; singleton behaviour has to
    // come from a memoizing wrapper added by the caller.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Proxies {@link AppModule#provideOkHttpClient(Context, SharedPreferences)}.
   */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance, Context context,
      SharedPreferences preferences) {
    // Skips both providers and the non-null check, calling the module with arguments that are
    // already resolved.
    return instance.provideOkHttpClient(context, preferences);
  }
}
