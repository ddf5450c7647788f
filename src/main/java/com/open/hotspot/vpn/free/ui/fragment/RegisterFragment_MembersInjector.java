/*
 * Fills the dataSource and preferences fields of a RegisterFragment from Providers. injectMembers
 * asks each provider for one instance per call, setting dataSource before preferences, and the
 * static setters assign given instances directly. Those setters need this class to share
 * RegisterFragment's package, since the fields are package-private.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.content.SharedPreferences;

import com.open.module.api.AccountDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
    private final Provider<AccountDataSource> dataSourceProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Holds the providers rather than values, so each injectMembers call asks them for instances
     * again.
     */
    public RegisterFragment_MembersInjector(
            Provider<AccountDataSource> dataSourceProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<RegisterFragment> create(
            Provider<AccountDataSource> dataSourceProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new RegisterFragment_MembersInjector(dataSourceProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(RegisterFragment instance) {
        injectDataSource(instance, dataSourceProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Assigns without any null check, so whatever the caller passes is stored as is.
     */
    public static void injectDataSource(RegisterFragment instance, AccountDataSource dataSource) {
        instance.dataSource = dataSource;
    }

    public static void injectPreferences(RegisterFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
