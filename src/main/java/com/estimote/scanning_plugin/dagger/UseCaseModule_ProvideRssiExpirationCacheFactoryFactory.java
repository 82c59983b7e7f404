/*
 * Supplies the RssiSmootherExpirationCacheFactory that the scan use-case factories take as a
 * dependency. It does this by passing a Timer from its provider to
 * UseCaseModule.provideRssiExpirationCacheFactory.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRssiExpirationCacheFactoryFactory implements Factory<RssiSmootherExpirationCacheFactory> {
  private final UseCaseModule module;

  private final Provider<Timer> timerProvider;

  public UseCaseModule_ProvideRssiExpirationCacheFactoryFactory(UseCaseModule module,
      Provider<Timer> timerProvider) {
    assert module != null;
    this.module = module;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
  }

  @Override
  public RssiSmootherExpirationCacheFactory get() {  
    // The timer provider and the module are both called on every get(). A null from the module
    // throws NullPointerException with the message below instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideRssiExpirationCacheFactory(timerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RssiSmootherExpirationCacheFactory> create(UseCaseModule module,
      Provider<Timer> timerProvider) {  
    return new UseCaseModule_ProvideRssiExpirationCacheFactoryFactory(module, timerProvider);
  }
}
