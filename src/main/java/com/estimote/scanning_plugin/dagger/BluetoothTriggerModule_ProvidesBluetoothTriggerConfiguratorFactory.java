/*
 * Supplies the BluetoothBackgroundTriggerConfigurator. On each get call it fetches an adapter, a
 * ScanSettingsTransformerProvider and a ServicesUuidConfig from three providers and passes them to
 * the module, which builds the configurator.
 */
package com.estimote.scanning_plugin.dagger;

import android.bluetooth.BluetoothAdapter;
import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator;
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ServicesUuidConfig;
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothTriggerModule_ProvidesBluetoothTriggerConfiguratorFactory implements Factory<BluetoothBackgroundTriggerConfigurator> {
  private final BluetoothTriggerModule module;

  private final Provider<BluetoothAdapter> adapterProvider;

  private final Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProviderProvider;

  private final Provider<ServicesUuidConfig> servicesUuidConfigProvider;

  /**
   * Each assert runs only when assertions are enabled; without them a null provider is kept and
   * only fails at get.
   */
  public BluetoothTriggerModule_ProvidesBluetoothTriggerConfiguratorFactory(BluetoothTriggerModule module, Provider<BluetoothAdapter> adapterProvider, Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProviderProvider, Provider<ServicesUuidConfig> servicesUuidConfigProvider) {
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert scanSettingsTransformerProviderProvider != null;
    this.scanSettingsTransformerProviderProvider = scanSettingsTransformerProviderProvider;
    assert servicesUuidConfigProvider != null;
    this.servicesUuidConfigProvider = servicesUuidConfigProvider;
  }

  @Override
  public BluetoothBackgroundTriggerConfigurator get() {
    // Java evaluates the arguments left to right, so the adapter is fetched first and the services
    // config last. If one provider throws, the later ones are not asked. The adapter itself is
    // passed on unchecked, but a null configurator throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesBluetoothTriggerConfigurator(adapterProvider.get(), scanSettingsTransformerProviderProvider.get(), servicesUuidConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Building the factory queries none of the providers.
   */
  public static Factory<BluetoothBackgroundTriggerConfigurator> create(BluetoothTriggerModule module, Provider<BluetoothAdapter> adapterProvider, Provider<ScanSettingsTransformerProvider> scanSettingsTransformerProviderProvider, Provider<ServicesUuidConfig> servicesUuidConfigProvider) {
    return new BluetoothTriggerModule_ProvidesBluetoothTriggerConfiguratorFactory(module, adapterProvider, scanSettingsTransformerProviderProvider, servicesUuidConfigProvider);
  }
}
