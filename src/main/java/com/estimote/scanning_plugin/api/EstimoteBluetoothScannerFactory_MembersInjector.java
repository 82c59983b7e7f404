/*
 * Fills the two injected fields of EstimoteBluetoothScannerFactory from two providers. create only
 * builds the injector. Each injectMembers call asks both providers for a value and writes them
 * into the instance, so the factory's lateinit fields are usable only after this has run.
 */
package com.estimote.scanning_plugin.api;

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator;
import com.estimote.scanning_plugin.packet_provider.PacketProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstimoteBluetoothScannerFactory_MembersInjector
    implements MembersInjector<EstimoteBluetoothScannerFactory> {
  private final Provider<PacketProvider> packetProvider;

  private final Provider<BluetoothBackgroundTriggerConfigurator>
      bluetoothBackgroundTriggerConfiguratorProvider;

  public EstimoteBluetoothScannerFactory_MembersInjector(
      Provider<PacketProvider> packetProvider,
      Provider<BluetoothBackgroundTriggerConfigurator> bluetoothBackgroundTriggerConfiguratorProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later with a NullPointerException inside injectMembers.
    assert packetProvider != null;
    this.packetProvider = packetProvider;
    assert bluetoothBackgroundTriggerConfiguratorProvider != null;
    this.bluetoothBackgroundTriggerConfiguratorProvider = bluetoothBackgroundTriggerConfiguratorProvider;
  }

  public static MembersInjector<EstimoteBluetoothScannerFactory> create(
      Provider<PacketProvider> packetProvider,
      Provider<BluetoothBackgroundTriggerConfigurator> bluetoothBackgroundTriggerConfiguratorProvider) {
    return new EstimoteBluetoothScannerFactory_MembersInjector(
        packetProvider, bluetoothBackgroundTriggerConfiguratorProvider);
  }

  @Override
  public void injectMembers(EstimoteBluetoothScannerFactory instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, so a failing configurator provider leaves
    // packetProvider already set.
    instance.packetProvider = packetProvider.get();
    instance.bluetoothBackgroundTriggerConfigurator =
        bluetoothBackgroundTriggerConfiguratorProvider.get();
  }
}
