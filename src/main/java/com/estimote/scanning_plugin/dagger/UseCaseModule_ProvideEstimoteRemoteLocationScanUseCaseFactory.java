/*
 * Supplies an EstimoteRemoteLocationScanUseCase to the Dagger graph by delegating to
 * UseCaseModule.provideEstimoteRemoteLocationScanUseCase. The constructor, or create, keeps the
 * module together with a scanner provider and an RSSI smoother cache factory provider. Every get
 * call asks both providers for a value and passes the pair straight to the module method.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteRemoteLocationScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteRemoteLocationScanUseCaseFactory implements Factory<EstimoteRemoteLocationScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteRemoteLocationScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // These asserts only act when assertions are enabled with -ea. Otherwise null arguments are
    // accepted here and surface later, when get dereferences them.
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteRemoteLocationScanUseCase get() {
    // The scanner provider is called first, then the smoother provider, in argument order. A null
    // from the module method becomes a NullPointerException with this message rather than a null
    // result.
    return Preconditions.checkNotNull(
        module.provideEstimoteRemoteLocationScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteRemoteLocationScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteRemoteLocationScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
