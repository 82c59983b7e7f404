/*
 * Supplies an EstimoteNearableScanUseCase to the Dagger graph by delegating to
 * UseCaseModule.provideEstimoteNearableScanUseCase. The constructor, or the static create method,
 * stores the module and two providers. Each later get call pulls a scanner and an RSSI smoother
 * cache factory from those providers and passes both to the module method.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteNearableScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteNearableScanUseCaseFactory implements Factory<EstimoteNearableScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteNearableScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled. With them off, a null argument
    // is stored as is and first fails inside get.
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteNearableScanUseCase get() {
    // Java evaluates the scanner provider before the smoother provider. If the module method
    // returns null, checkNotNull throws a NullPointerException carrying this message instead of
    // handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideEstimoteNearableScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteNearableScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteNearableScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
