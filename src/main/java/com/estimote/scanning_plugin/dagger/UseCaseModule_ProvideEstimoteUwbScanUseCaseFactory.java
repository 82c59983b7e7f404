/*
 * Supplies an EstimoteUwbScanUseCase by delegating to UseCaseModule. It holds the module plus
 * providers for the scanner and the RSSI smoother cache factory. On each get() it draws one of
 * each and hands them to provideEstimoteUwbScanUseCase, refusing a null result.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteUwbScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteUwbScanUseCaseFactory implements Factory<EstimoteUwbScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteUwbScanUseCaseFactory(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // These asserts run only with assertions enabled. Otherwise a null is stored, and get() later
    // fails with a NullPointerException when it dereferences it.
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteUwbScanUseCase get() {  
    // Both providers and the module method are invoked again on every call, with the scanner
    // obtained before the cache factory. A null from the module throws NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteUwbScanUseCase(estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteUwbScanUseCase> create(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {  
    return new UseCaseModule_ProvideEstimoteUwbScanUseCaseFactory(module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
