/*
 * Hands the module's application Context to the component. On its own this factory calls the
 * module again on every get, and caching only comes from the DoubleCheck wrapper.
 */
package com.open.hotspot.vpn.free.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from provideApplication is turned into an exception with this message, not passed on.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
