/*
 * Supplies an EstimoteLteScanUseCase by passing an EstimoteScanner and an
 * RssiSmootherExpirationCacheFactory to UseCaseModule.provideEstimoteLteScanUseCase. Both inputs
 * are obtained from providers when get() runs. The constructor only records its arguments, so
 * wiring can happen before the scanner or the cache factory exist.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLteScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteLteScanUseCaseFactory
    implements Factory<EstimoteLteScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteLteScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // With assertions disabled these checks vanish, and a null provider then fails only at the
    // first get() call.
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteLteScanUseCase get() {
    // Each get() asks both providers again and calls the module method again. Any sharing of the
    // use case across callers must come from outside this class.
    return Preconditions.checkNotNull(
        module.provideEstimoteLteScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteLteScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteLteScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
