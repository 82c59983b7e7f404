/*
 * Supplies an EstimoteTelemetryAV0ScanUseCase to the Dagger graph by delegating to
 * UseCaseModule.provideEstimoteTelemetryAV0ScanUseCase. The constructor, or the static create
 * method, stores the module and two providers. Each later get call pulls a scanner and an RSSI
 * smoother cache factory from those providers and passes both to the module method.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV0ScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteTelemetryAV0ScanUseCaseFactory implements Factory<EstimoteTelemetryAV0ScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteTelemetryAV0ScanUseCaseFactory(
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
  public EstimoteTelemetryAV0ScanUseCase get() {
    // Java evaluates the scanner provider before the smoother provider. If the module method
    // returns null, checkNotNull throws a NullPointerException carrying this message instead of
    // handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideEstimoteTelemetryAV0ScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteTelemetryAV0ScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteTelemetryAV0ScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
