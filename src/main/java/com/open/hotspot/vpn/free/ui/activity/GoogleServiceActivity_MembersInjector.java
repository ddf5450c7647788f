/*
 * Injects the account data source into GoogleServiceActivity. A Provider supplies the value at
 * each injectMembers call, and the static injectDataSource writes the activity's package-private
 * field, which is why this class must sit in the activity's package.
 */
package com.open.hotspot.vpn.free.ui.activity;

import com.open.module.api.AccountDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleServiceActivity_MembersInjector implements MembersInjector<GoogleServiceActivity> {
  private final Provider<AccountDataSource> dataSourceProvider;

  public GoogleServiceActivity_MembersInjector(Provider<AccountDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<GoogleServiceActivity> create(
      Provider<AccountDataSource> dataSourceProvider) {
    return new GoogleServiceActivity_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(GoogleServiceActivity instance) {
    // The provider is asked again on every injection, so whether instances share one data source
    // depends on the provider's scope.
    injectDataSource(instance, dataSourceProvider.get());
  }

  public static void injectDataSource(
      GoogleServiceActivity instance, AccountDataSource dataSource) {
    instance.dataSource = dataSource;
  }
}
