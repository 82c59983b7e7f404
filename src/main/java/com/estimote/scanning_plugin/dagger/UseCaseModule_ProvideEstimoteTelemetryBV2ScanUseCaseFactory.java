/*
 * Supplies an EstimoteTelemetryBV2ScanUseCase to the dependency graph by delegating to
 * UseCaseModule. The constructor, or the static create shortcut, stores the module and two
 * providers. Each get() then takes a scanner and an RSSI smoother cache factory from those
 * providers and passes them to the module method, refusing a null result.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV2ScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteTelemetryBV2ScanUseCaseFactory implements Factory<EstimoteTelemetryBV2ScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteTelemetryBV2ScanUseCaseFactory(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them a null argument is
    // stored and shows up later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteTelemetryBV2ScanUseCase get() {  
    // Nothing is cached here. Every call asks both providers again, scanner first because Java
    // evaluates arguments left to right, and calls the module method again. A null from the module
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteTelemetryBV2ScanUseCase(estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteTelemetryBV2ScanUseCase> create(UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {  
    return new UseCaseModule_ProvideEstimoteTelemetryBV2ScanUseCaseFactory(module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
