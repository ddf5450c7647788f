/*
 * Declares the account-level injector. It takes Retrofit and SharedPreferences from AppComponent,
 * builds an AccountDataSource through AccountModule, and fills the fields of the listed fragments
 * and activities. Building it requires an AppComponent, and each built instance keeps a single
 * AccountDataSource for every screen it injects.
 */
package com.open.hotspot.vpn.free.di.component;

import com.open.hotspot.vpn.free.di.modules.AccountModule;
import com.open.hotspot.vpn.free.di.scope.AccountScope;
import com.open.hotspot.vpn.free.ui.activity.CountryActivity;
import com.open.hotspot.vpn.free.ui.activity.GoogleServiceActivity;
import com.open.hotspot.vpn.free.ui.activity.login.CustomActivity;
import com.open.hotspot.vpn.free.ui.fragment.BlankFragment;
import com.open.hotspot.vpn.free.ui.fragment.LoginFragment;
import com.open.hotspot.vpn.free.ui.fragment.RegisterFragment;

import dagger.Component;

/**
 * Define a component that connects the module and activity/fragment for injection
 */
@AccountScope
@Component(modules = {AccountModule.class}, dependencies = {AppComponent.class})
public interface AccountComponent {
  void inject(LoginFragment loginFragment);

  void inject(RegisterFragment registerFragment);

  void inject(BlankFragment blankFragment);

  void inject(GoogleServiceActivity googleServiceActivity);

  void inject(CountryActivity countryActivity);

  void inject(CustomActivity customActivity);
}
