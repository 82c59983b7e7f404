/*
 * Supplies the BluetoothAdapter by taking a BluetoothManager from its provider and passing it to
 * the module's method on every get call.
 */
package com.estimote.scanning_plugin.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothModule_ProvidesBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final BluetoothModule module;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  /**
   * The asserts hold only when assertions are enabled.
   */
  public BluetoothModule_ProvidesBluetoothAdapterFactory(BluetoothModule module, Provider<BluetoothManager> bluetoothManagerProvider) {
    assert module != null;
    this.module = module;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public BluetoothAdapter get() {
    // The adapter may be null (a device without Bluetooth), so it is returned unchecked.
    return module.providesBluetoothAdapter(bluetoothManagerProvider.get());
  }

  /**
   * Only wraps the module and provider; no adapter is fetched until get is called.
   */
  public static Factory<BluetoothAdapter> create(BluetoothModule module, Provider<BluetoothManager> bluetoothManagerProvider) {
    return new BluetoothModule_ProvidesBluetoothAdapterFactory(module, bluetoothManagerProvider);
  }
}
