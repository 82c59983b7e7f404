/*
 * Assembles a ScannerFactory from three parts, each fetched from its own provider when get() runs:
 * a BluetoothLeScannerProvider, a ScanSettingsTransformerProvider, and a ScanSettingsVisitor whose
 * result is a list of Android ScanFilter objects. get() pulls all three, passes them to
 * ScannerModule.provideScannerFactory and rejects a null result.
 * ScannerModule_ProvideScannerFactory consumes the returned ScannerFactory to build the
 * EstimoteScanner.
 */
package com.estimote.scanning_plugin.dagger;

import android.bluetooth.le.ScanFilter;

import com.estimote.scanning_plugin.packet_provider.scanner.BluetoothLeScannerProvider;
import com.estimote.scanning_plugin.packet_provider.scanner.ScannerFactory;
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider;
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ScannerModule_ProvideScannerFactoryFactory implements Factory<ScannerFactory> {
  private final ScannerModule module;

  private final Provider<BluetoothLeScannerProvider> bluetoothLeScannerProvider;

  private final Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProvider;

  /**
   * The bounded wildcard lets any visitor whose result is some List of ScanFilter be injected. The
   * module method must therefore accept that wildcard type as well.
   */
  private final Provider<ScanSettingsVisitor<? extends List<ScanFilter>>>
      scanFiltersTransformerProvider;

  public ScannerModule_ProvideScannerFactoryFactory(
      ScannerModule module,
      Provider<BluetoothLeScannerProvider> bluetoothLeScannerProvider,
      Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProvider,
      Provider<ScanSettingsVisitor<? extends List<ScanFilter>>> scanFiltersTransformerProvider) {
    assert module != null;
    this.module = module;
    assert bluetoothLeScannerProvider != null;
    this.bluetoothLeScannerProvider = bluetoothLeScannerProvider;
    assert scanSettingsTransformerProvider != null;
    this.scanSettingsTransformerProvider = scanSettingsTransformerProvider;
    assert scanFiltersTransformerProvider != null;
    this.scanFiltersTransformerProvider = scanFiltersTransformerProvider;
  }

  @Override
  public ScannerFactory get() {
    // Java evaluates arguments left to right, so the three providers are queried in declaration
    // order. If any of them throws, the module method is never reached.
    return Preconditions.checkNotNull(
        module.provideScannerFactory(
            bluetoothLeScannerProvider.get(),
            scanSettingsTransformerProvider.get(),
            scanFiltersTransformerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScannerFactory> create(
      ScannerModule module,
      Provider<BluetoothLeScannerProvider> bluetoothLeScannerProvider,
      Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProvider,
      Provider<ScanSettingsVisitor<? extends List<ScanFilter>>> scanFiltersTransformerProvider) {
    return new ScannerModule_ProvideScannerFactoryFactory(
        module,
        bluetoothLeScannerProvider,
        scanSettingsTransformerProvider,
        scanFiltersTransformerProvider);
  }
}
