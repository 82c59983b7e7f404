/*
 * Supplies an EstimoteConnectivityScanUseCase. On each get() it obtains an EstimoteScanner and an
 * RssiSmootherExpirationCacheFactory from their providers and passes them, in that order, to
 * UseCaseModule.provideEstimoteConnectivityScanUseCase. The result is checked for null before it
 * is returned, and this class keeps no instance of its own.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteConnectivityScanUseCaseFactory
    implements Factory<EstimoteConnectivityScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  /**
   * The smoother cache factory is fetched anew on every get(). A provider that returns fresh
   * objects therefore gives each use case its own cache factory.
   */
  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteConnectivityScanUseCaseFactory(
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
  public EstimoteConnectivityScanUseCase get() {
    // A null return from the module raises a NullPointerException with the message below rather
    // than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideEstimoteConnectivityScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteConnectivityScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteConnectivityScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
