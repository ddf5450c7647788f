/*
 * Supplies AccountDataSource objects built over the app's Retrofit; AccountScope keeps one per
 * account component.
 */
package com.open.hotspot.vpn.free.di.modules;

import com.open.hotspot.vpn.free.di.scope.AccountScope;
import com.open.module.api.AccountDataSource;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Provide the account module for the injection
 */
@Module
public class AccountModule {

  @AccountScope
  @Provides
  AccountDataSource provideAccountRepository(Retrofit retrofit) {
    return new AccountDataSource(retrofit);
  }

}
