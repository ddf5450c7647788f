/*
 * Scope marking bindings that are kept once per AccountComponent, such as AccountDataSource.
 */
package com.open.hotspot.vpn.free.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountScope {
}
