/*
 * Implements AccountComponent with explicit providers. The Builder collects an AppComponent and an
 * optional AccountModule. initialize links a Retrofit provider that reads from the AppComponent
 * into a memoized AccountDataSource factory. Each inject method then pushes those values into the
 * screen's fields, so screens injected by one component share one AccountDataSource, while
 * preferences are fetched from AppComponent on every injection.
 */
package com.open.hotspot.vpn.free.di.component;

import com.open.hotspot.vpn.free.di.modules.AccountModule;
import com.open.hotspot.vpn.free.di.modules.AccountModule_ProvideAccountRepositoryFactory;
import com.open.hotspot.vpn.free.ui.activity.CountryActivity;
import com.open.hotspot.vpn.free.ui.activity.GoogleServiceActivity;
import com.open.hotspot.vpn.free.ui.activity.GoogleServiceActivity_MembersInjector;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.ui.fragment.BlankFragment;
import com.open.hotspot.vpn.free.ui.fragment.BlankFragment_MembersInjector;
import com.open.hotspot.vpn.free.ui.fragment.LoginFragment;
import com.open.hotspot.vpn.free.ui.fragment.LoginFragment_MembersInjector;
import com.open.hotspot.vpn.free.ui.fragment.RegisterFragment;
import com.open.hotspot.vpn.free.ui.fragment.RegisterFragment_MembersInjector;
import com.open.module.api.AccountDataSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAccountComponent implements AccountComponent {
  /**
   * Read only to fetch SharedPreferences at injection time; it is assigned last in initialize.
   */
  private AppComponent appComponent;

  /**
   * DoubleCheck memoizes this provider: the first get() builds the AccountDataSource and later
   * calls return that same object, which gives per-component account scope.
   */
  private Provider<AccountDataSource> provideAccountRepositoryProvider;

  /**
   * Unscoped, so each get() asks AppComponent again; only the AccountDataSource factory reads it,
   * and that factory runs once.
   */
  private Provider<Retrofit> retrofitProvider;

  private DaggerAccountComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be created before the factory below, which captures this provider reference when it is
    // constructed.
    this.retrofitProvider = new RetrofitProvider(builder.appComponent);

    // Nothing is built at this point; the AccountDataSource and its Retrofit are first requested
    // when an inject method calls get().
    this.provideAccountRepositoryProvider =
        DoubleCheck.provider(
            AccountModule_ProvideAccountRepositoryFactory.create(
                builder.accountModule, retrofitProvider));

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    injectRegisterFragment(registerFragment);
  }

  @Override
  public void inject(BlankFragment blankFragment) {
    injectBlankFragment(blankFragment);
  }

  @Override
  public void inject(GoogleServiceActivity googleServiceActivity) {
    injectGoogleServiceActivity(googleServiceActivity);
  }

  @Override
  public void inject(CountryActivity countryActivity) {

  }

  @Override
  public void inject(CustomActivity customActivity) {

  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectDataSource(
        instance, provideAccountRepositoryProvider.get());
    // Preferences are requested on every injection; a null result throws NullPointerException with
    // this message instead of reaching the fragment.
    LoginFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.sharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    RegisterFragment_MembersInjector.injectDataSource(
        instance, provideAccountRepositoryProvider.get());
    RegisterFragment_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.sharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BlankFragment injectBlankFragment(BlankFragment instance) {
    // Only the data source is set here; unlike the login and register fragments, this one gets no
    // preferences.
    BlankFragment_MembersInjector.injectDataSource(instance, provideAccountRepositoryProvider.get());
    return instance;
  }

  private GoogleServiceActivity injectGoogleServiceActivity(GoogleServiceActivity instance) {
    GoogleServiceActivity_MembersInjector.injectDataSource(
        instance, provideAccountRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AccountModule accountModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AccountComponent build() {
      // AccountModule has a no-argument constructor, so it may be left out; AppComponent has no
      // default, and leaving it out makes build() throw IllegalStateException.
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }

    public Builder accountModule(AccountModule accountModule) {
      // Rejects null at once, so an explicit null can never displace the default created in
      // build().
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.retrofit() to a Provider so the module factory can request it lazily.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
