/*
 * Builds an EstimoteScanner by taking a ScannerFactory from its provider and passing it to
 * ScannerModule.provideScanner. A provider of that type is what
 * ScannerModule_ProvideScannerFactoryFactory yields. Each UseCaseModule factory here takes an
 * EstimoteScanner provider as its first input.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.scanner.ScannerFactory;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScannerModule_ProvideScannerFactory implements Factory<EstimoteScanner> {
  private final ScannerModule module;

  private final Provider<ScannerFactory> scannerFactoryProvider;

  public ScannerModule_ProvideScannerFactory(
      ScannerModule module, Provider<ScannerFactory> scannerFactoryProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and fails only when get() is called.
    assert module != null;
    this.module = module;
    assert scannerFactoryProvider != null;
    this.scannerFactoryProvider = scannerFactoryProvider;
  }

  @Override
  public EstimoteScanner get() {
    return Preconditions.checkNotNull(
        module.provideScanner(scannerFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteScanner> create(
      ScannerModule module, Provider<ScannerFactory> scannerFactoryProvider) {
    return new ScannerModule_ProvideScannerFactory(module, scannerFactoryProvider);
  }
}
