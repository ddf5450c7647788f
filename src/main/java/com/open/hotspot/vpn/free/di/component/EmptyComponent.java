package com.open.hotspot.vpn.free.di.component;

import com.open.hotspot.vpn.free.di.scope.EmptyScope;

import dagger.Component;

/**
 * Component without modules that only depends on the application component
 */
@EmptyScope
@Component(modules = {}, dependencies = {AppComponent.class})
public interface EmptyComponent {
}
