/*
 * Builds an EstimoteMirrorScanUseCase from an EstimoteScanner, an
 * RssiSmootherExpirationCacheFactory and an AntennaBiasCorrection. On every get() call these are
 * fetched from their providers in that order and passed to
 * UseCaseModule.provideEstimoteMirrorScanUseCase. It takes the same three input types as the
 * location use-case factory. The returned use case is checked for null, and nothing is cached.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMirrorScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteMirrorScanUseCaseFactory
    implements Factory<EstimoteMirrorScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  /**
   * The bias correction is resolved only inside get(), so it is obtained on demand rather than
   * when this factory is built.
   */
  private final Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider;

  public UseCaseModule_ProvideEstimoteMirrorScanUseCaseFactory(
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
  public EstimoteMirrorScanUseCase get() {
    // A provider that throws stops the call before any later provider is queried and before the
    // module method runs.
    return Preconditions.checkNotNull(
        module.provideEstimoteMirrorScanUseCase(
            estimoteScannerProvider.get(),
            rssiSmootherExpirationCacheFactoryProvider.get(),
            antennaBiasCorrectionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory that holds the given module and providers.
   */
  public static Factory<EstimoteMirrorScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider,
      Provider<AntennaBiasCorrection> antennaBiasCorrectionProvider) {
    return new UseCaseModule_ProvideEstimoteMirrorScanUseCaseFactory(
        module,
        estimoteScannerProvider,
        rssiSmootherExpirationCacheFactoryProvider,
        antennaBiasCorrectionProvider);
  }
}
