/*
 * Produces an EstimoteMeshScanUseCase. get() takes an EstimoteScanner and an
 * RssiSmootherExpirationCacheFactory from their providers, hands them to
 * UseCaseModule.provideEstimoteMeshScanUseCase and turns a null result into an error. It keeps no
 * state beyond the module and the two providers fixed at construction.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMeshScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteMeshScanUseCaseFactory
    implements Factory<EstimoteMeshScanUseCase> {
  private final UseCaseModule module;

  /**
   * This is the same scanner type that ScannerModule_ProvideScannerFactory yields, so this factory
   * sits downstream of the scanner-factory chain.
   */
  private final Provider<EstimoteScanner> estimoteScannerProvider;

  private final Provider<RssiSmootherExpirationCacheFactory>
      rssiSmootherExpirationCacheFactoryProvider;

  public UseCaseModule_ProvideEstimoteMeshScanUseCaseFactory(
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
  public EstimoteMeshScanUseCase get() {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with the given message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideEstimoteMeshScanUseCase(
            estimoteScannerProvider.get(), rssiSmootherExpirationCacheFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor and keeps the same argument order.
   */
  public static Factory<EstimoteMeshScanUseCase> create(
      UseCaseModule module,
      Provider<EstimoteScanner> estimoteScannerProvider,
      Provider<RssiSmootherExpirationCacheFactory> rssiSmootherExpirationCacheFactoryProvider) {
    return new UseCaseModule_ProvideEstimoteMeshScanUseCaseFactory(
        module, estimoteScannerProvider, rssiSmootherExpirationCacheFactoryProvider);
  }
}
