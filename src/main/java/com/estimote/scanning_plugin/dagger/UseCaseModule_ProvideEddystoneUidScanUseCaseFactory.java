/*
 * Produces an EddystoneUidScanUseCase on every get() call. It takes an EstimoteScanner and an
 * RssiSmootherExpirationCacheFactory from their providers and passes them to
 * UseCaseModule.provideEddystoneUidScanUseCase. This class caches nothing, so whether repeated
 * calls share objects depends on the providers and the module method.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EddystoneUidScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEddystoneUidScanUseCaseFactory
    implements Factory<EddystoneUidScanUseCase> {
  private final UseCaseModule module;

  /**
   * Holding a provider rather than a scanner means the scanner is resolved only when get() runs,
   * not when this factory is built.
   */
  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEddystoneUidScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EddystoneUidScanUseCase get() {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.provideEddystoneUidScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor. Callers supply the module and both providers once, then call get() as
   * often as needed.
   */
  public static Factory<EddystoneUidScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEddystoneUidScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
