/*
 * Wires the app's dependencies from one AppModule. Builder insists on a module, and build hands
 * the builder to the constructor, which calls initialize. initialize wraps each module factory in
 * DoubleCheck, which creates a value on its first get and returns that same value afterwards. As a
 * result, each accessor yields one shared Context, SharedPreferences, OkHttpClient and Retrofit
 * per component.
 */
package com.open.hotspot.vpn.free.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.open.hotspot.vpn.free.App;
import com.open.hotspot.vpn.free.di.modules.AppModule;
import com.open.hotspot.vpn.free.di.modules.AppModule_ProvideApplicationFactory;
import com.open.hotspot.vpn.free.di.modules.AppModule_ProvideOkHttpClientFactory;
import com.open.hotspot.vpn.free.di.modules.AppModule_ProvidePreferencesFactory;
import com.open.hotspot.vpn.free.di.modules.AppModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideApplicationProvider;

  private Provider<SharedPreferences> providePreferencesProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of the assignments matters. Preferences need the application provider, the HTTP
   * client needs application and preferences, and Retrofit needs the client and the application.
   * Each provider must be assigned before a later factory receives it.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.providePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesFactory.create(
                builder.appModule, provideApplicationProvider));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule, provideApplicationProvider, providePreferencesProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                builder.appModule, provideOkHttpClientProvider, provideApplicationProvider));
  }

  @Override
  public void inject(App application) {}

  @Override
  public Context appContext() {
    return provideApplicationProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    // The first call builds the whole chain of application, preferences, client and Retrofit.
    // Later calls return the cached Retrofit.
    return provideRetrofitProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return providePreferencesProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (appModule == null) {
        // Calling build without appModule(...) fails here instead of later at the first get.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected right away by checkNotNull.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
