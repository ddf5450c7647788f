/*
 * Turns AccountModule.provideAccountRepository into a Factory. get() pulls a Retrofit from its
 * provider and calls the module; create() is what DaggerAccountComponent uses before wrapping the
 * result in DoubleCheck.
 */
package com.open.hotspot.vpn.free.di.modules;

import com.open.module.api.AccountDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountModule_ProvideAccountRepositoryFactory implements Factory<AccountDataSource> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountModule_ProvideAccountRepositoryFactory(
      AccountModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountDataSource get() {
    // Each call builds a new AccountDataSource, because any caching comes from the caller's
    // wrapper. A null returned by the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAccountRepository(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountDataSource> create(
      AccountModule module, Provider<Retrofit> retrofitProvider) {
    return new AccountModule_ProvideAccountRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link AccountModule#provideAccountRepository(Retrofit)}.
   */
  public static AccountDataSource proxyProvideAccountRepository(AccountModule instance,
      Retrofit retrofit) {
    // Calls the module directly and skips the null check that get() performs.
    return instance.provideAccountRepository(retrofit);
  }
}
