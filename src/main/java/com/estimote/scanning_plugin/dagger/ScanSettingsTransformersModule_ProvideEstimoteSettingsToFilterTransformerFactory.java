/*
 * Supplies the visitor that turns scan settings into a list of Android ScanFilter. On each get
 * call it takes a BluetoothAdapter and a ServicesUuidConfig from their providers and passes both
 * to the module. A null visitor is rejected with a NullPointerException.
 */
package com.estimote.scanning_plugin.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ServicesUuidConfig;
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor;
import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The wildcard in the type lets the factory serve a visitor whose result is any List subtype of
 * ScanFilter.
 */
public final class ScanSettingsTransformersModule_ProvideEstimoteSettingsToFilterTransformerFactory implements Factory<ScanSettingsVisitor<? extends List<ScanFilter>>> {
  private final ScanSettingsTransformersModule module;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<ServicesUuidConfig> servicesUuidConfigProvider;

  /**
   * Asserts run only when assertions are enabled; a null provider otherwise fails at the first
   * get.
   */
  public ScanSettingsTransformersModule_ProvideEstimoteSettingsToFilterTransformerFactory(ScanSettingsTransformersModule module, Provider<BluetoothAdapter> bluetoothAdapterProvider, Provider<ServicesUuidConfig> servicesUuidConfigProvider) {
    assert module != null;
    this.module = module;
    assert bluetoothAdapterProvider != null;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    assert servicesUuidConfigProvider != null;
    this.servicesUuidConfigProvider = servicesUuidConfigProvider;
  }

  @Override
  public ScanSettingsVisitor<? extends List<ScanFilter>> get() {
    // The adapter is fetched before the services config and is passed on unchecked.
    return Preconditions.checkNotNull(
        module.provideEstimoteSettingsToFilterTransformer(bluetoothAdapterProvider.get(), servicesUuidConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Building the factory queries neither provider.
   */
  public static Factory<ScanSettingsVisitor<? extends List<ScanFilter>>> create(ScanSettingsTransformersModule module, Provider<BluetoothAdapter> bluetoothAdapterProvider, Provider<ServicesUuidConfig> servicesUuidConfigProvider) {
    return new ScanSettingsTransformersModule_ProvideEstimoteSettingsToFilterTransformerFactory(module, bluetoothAdapterProvider, servicesUuidConfigProvider);
  }
}
