/*
 * Supplies an IBeaconScanUseCase by delegating to UseCaseModule. It needs three dependencies, each
 * taken from its own provider: a scanner, an RSSI smoother cache factory and an
 * AntennaBiasCorrection. The constructor or create stores the providers. Every get() pulls one
 * value from each, passes them in that order to provideIBeaconScanUseCase, and refuses a null
 * result.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;
import com.estimote.scanning_plugin.packet_provider.use_cases.IBeaconScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideIBeaconScanUseCaseFactory implements Factory<IBeaconScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  private final Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider;

  public UseCaseModule_ProvideIBeaconScanUseCaseFactory(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider,
      Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider) {
    // The asserts are active only when the JVM runs with assertions enabled. Without them a null
    // module or provider is kept and causes a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
    assert antennaBiasCorrectionProvider != null;
    this.antennaBiasCorrectionProvider = antennaBiasCorrectionProvider;
  }

  @Override
  public IBeaconScanUseCase get() {  
    // No instance is held between calls. The three providers are queried left to right and the
    // module is called afresh each time. A null return raises NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideIBeaconScanUseCase(estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get(), antennaBiasCorrectionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; the argument order must match it.
   */
  public static Factory<IBeaconScanUseCase> create(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider,
      Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider) {  
    return new UseCaseModule_ProvideIBeaconScanUseCaseFactory(module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider, antennaBiasCorrectionProvider);
  }
}
