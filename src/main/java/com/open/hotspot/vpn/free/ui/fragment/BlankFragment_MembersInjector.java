/*
 * Sets the dataSource field of a BlankFragment from a Provider. injectMembers takes one
 * AccountDataSource from the provider per call, and the static injectDataSource assigns a given
 * instance directly.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import com.open.module.api.AccountDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlankFragment_MembersInjector implements MembersInjector<BlankFragment> {
  private final Provider<AccountDataSource> dataSourceProvider;

  public BlankFragment_MembersInjector(Provider<AccountDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<BlankFragment> create(
      Provider<AccountDataSource> dataSourceProvider) {
    return new BlankFragment_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(BlankFragment instance) {
    injectDataSource(instance, dataSourceProvider.get());
  }

  public static void injectDataSource(BlankFragment instance, AccountDataSource dataSource) {
    // Writes the package-private field directly, which requires this class to live in the same
    // package as BlankFragment.
    instance.dataSource = dataSource;
  }
}
