/*
 * Builds an EstimoteConnectivityIBeaconScanUseCase from an EstimoteScanner and an
 * RssiSmootherExpirationCacheFactory and hands construction to
 * UseCaseModule.provideEstimoteConnectivityIBeaconScanUseCase. Construction only stores the module
 * and the providers. All work, and any provider failure, happens inside get().
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityIBeaconScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteConnectivityIBeaconScanUseCaseFactory
    implements Factory<EstimoteConnectivityIBeaconScanUseCase> {
  private final UseCaseModule module;

  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteConnectivityIBeaconScanUseCaseFactory(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    // Assertion checks are skipped unless the JVM runs with assertions enabled. In that case a
    // null here surfaces later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert estimoteScannerProvider != null;
    this.estimoteScannerProvider = estimoteScannerProvider;
    assert rssiSmootherExpirationCacheFactoryProvider != null;
    this.rssiSmootherExpirationCacheFactoryProvider = rssiSmootherExpirationCacheFactoryProvider;
  }

  @Override
  public EstimoteConnectivityIBeaconScanUseCase get() {
    // Because Java evaluates arguments left to right, the scanner provider is queried before the
    // smoother cache factory provider. A null result from the module method is rejected with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteConnectivityIBeaconScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteConnectivityIBeaconScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteConnectivityIBeaconScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
