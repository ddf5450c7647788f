/*
 * Fills the two injected fields of a LoginFragment from Providers. injectMembers pulls one
 * instance from each provider per call, dataSource first and preferences second, and passes them
 * to the static setters, which can also be called directly with ready instances.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.content.SharedPreferences;

import com.open.module.api.AccountDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
    private final Provider<AccountDataSource> dataSourceProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Keeps the providers rather than instances, so each injectMembers call asks them for values
     * again.
     */
    public LoginFragment_MembersInjector(
            Provider<AccountDataSource> dataSourceProvider,
            Provider<SharedPreferences> preferencesProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<LoginFragment> create(
            Provider<AccountDataSource> dataSourceProvider,
            Provider<SharedPreferences> preferencesProvider) {
        return new LoginFragment_MembersInjector(dataSourceProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        injectDataSource(instance, dataSourceProvider.get());
        // Runs after dataSource is set; the two fields are independent, so this order has no
        // effect on the fragment.
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectDataSource(LoginFragment instance, AccountDataSource dataSource) {
        instance.dataSource = dataSource;
    }

    public static void injectPreferences(LoginFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
