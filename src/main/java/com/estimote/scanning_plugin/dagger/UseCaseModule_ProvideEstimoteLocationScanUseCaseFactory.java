/*
 * Builds an EstimoteLocationScanUseCase from three inputs taken from providers when get() runs: an
 * EstimoteScanner, an RssiSmootherExpirationCacheFactory and an AntennaBiasCorrection.
 * ScannerModule_ProvideAntennaBiasCorrectionFactoryFactory supplies the bias-correction type, and
 * ScannerModule_ProvideScannerFactory supplies the scanner type. get() passes all three to
 * UseCaseModule.provideEstimoteLocationScanUseCase and refuses a null result, and nothing is
 * cached between calls.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLocationScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteLocationScanUseCaseFactory
    implements Factory<EstimoteLocationScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  /**
   * This is the extra input compared with the two-input use-case factories. The mirror factory
   * takes the same third provider type.
   */
  private final Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider;

  public UseCaseModule_ProvideEstimoteLocationScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider,
      Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider) {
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
  public EstimoteLocationScanUseCase get() {
    // The providers are asked in argument order, scanner first and bias correction last. An
    // exception from any one of them stops the module method from running.
    return Preconditions.checkNotNull(
        module.provideEstimoteLocationScanUseCase(
            estimoteScannerProvider.get(),
            rssiSmootherExpirationCacheFactoryProvider.get(),
            antennaBiasCorrectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call and never reuses an earlier instance.
   */
  public static Factory<EstimoteLocationScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider,
      Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider) {
    return new UseCaseModule_ProvideEstimoteLocationScanUseCaseFactory(
        module,
        estimoteScannerProvider,
        rssiSmootherExpirationCacheFactoryProvider,
        antennaBiasCorrectionProvider);
  }
}
