/*
 * Supplies the Timer that the RSSI expiration cache factory needs. It takes it from
 * UseCaseModule.provideTimer, with no inputs of its own.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideTimerFactory implements Factory<Timer> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideTimerFactory(UseCaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Timer get() {  
    // The module is called on every get(), and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Timer> create(UseCaseModule module) {  
    return new UseCaseModule_ProvideTimerFactory(module);
  }
}
