/*
 * Supplies the ScanSettingsTransformerProvider by passing the adapter from its provider to the
 * module each time get is called.
 */
package com.estimote.scanning_plugin.dagger;

import android.bluetooth.BluetoothAdapter;
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanSettingsTransformersModule_ProvideScanSettingsTransformerProviderFactory implements Factory<ScanSettingsTransformerProvider> {
  private final ScanSettingsTransformersModule module;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * Asserts run only when assertions are enabled; otherwise a null provider fails at get.
   */
  public ScanSettingsTransformersModule_ProvideScanSettingsTransformerProviderFactory(ScanSettingsTransformersModule module, Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    assert module != null;
    this.module = module;
    assert bluetoothAdapterProvider != null;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public ScanSettingsTransformerProvider get() {
    // The adapter is passed on unchecked, but a null transformer provider from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideScanSettingsTransformerProvider(bluetoothAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module and the adapter provider; nothing is fetched until get.
   */
  public static Factory<ScanSettingsTransformerProvider> create(ScanSettingsTransformersModule module, Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new ScanSettingsTransformersModule_ProvideScanSettingsTransformerProviderFactory(module, bluetoothAdapterProvider);
  }
}
