/*
 * Wires up the configurator for background Bluetooth triggers. It passes in the adapter (which may
 * be null), the scan settings visitor from the transformer provider, and one composite filter
 * visitor built from a separate transformer for each packet family. Each family transformer gets
 * its own new HardwareFilterBuilderFactory. Every family except iBeacon also shares the injected
 * ServicesUuidConfig. The configurator is scoped to the scanning SDK, so this graph is built only
 * once per component.
 */
package com.estimote.scanning_plugin.dagger

import android.bluetooth.BluetoothAdapter

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator
import com.estimote.scanning_plugin.api.EstimoteBluetoothBackgroundTriggerConfigurator
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.DefaultScanFiltersTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.HardwareFilterBuilderFactory
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ServicesUuidConfig
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToConfigurableDeviceFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEddystoneFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEstimoteLocationFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEstimoteMeshFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEstimoteRescueFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEstimoteSecureFilterTransformers
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToEstimoteTelemetryFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToIBeaconFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToLteBeaconFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToMirrorFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToNearableFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToRemoteLocationFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToUwbFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider

import dagger.Module
import dagger.Provides

/**
 * Holds no state; every dependency arrives as a parameter of the provider method, and internal
 * keeps the class inside its compilation module.
 */
@Module
internal class BluetoothTriggerModule {

    /**
     * The configurator receives the visitors themselves rather than finished filters, so filters
     * and settings are computed from whatever settings object it is given later. Its three
     * arguments have the same shape as TriggerUseCase's constructor. The filter transformers are
     * passed positionally in a fixed order: iBeacon, Eddystone, telemetry, location, mesh, mirror,
     * UWB, nearable, configurable device, secure, rescue, LTE beacon and remote location.
     * Supporting another packet family means adding its transformer here as well, at the position
     * DefaultScanFiltersTransformer expects.
     */
    @Provides @EstimoteScanningSdkScope
    fun providesBluetoothTriggerConfigurator(
        adapter: BluetoothAdapter?,
        scanSettingsTransformerProvider: ScanSettingsTransformerProvider,
        servicesUuidConfig: ServicesUuidConfig
    ): BluetoothBackgroundTriggerConfigurator =
        EstimoteBluetoothBackgroundTriggerConfigurator(
            adapter,
            scanSettingsTransformerProvider.getTransformer(),
            DefaultScanFiltersTransformer(
                ToIBeaconFilterTransformer(HardwareFilterBuilderFactory()),
                ToEddystoneFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToEstimoteTelemetryFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToEstimoteLocationFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToEstimoteMeshFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToMirrorFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToUwbFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToNearableFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToConfigurableDeviceFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToEstimoteSecureFilterTransformers(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToEstimoteRescueFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToLteBeaconFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                ),
                ToRemoteLocationFilterTransformer(
                    HardwareFilterBuilderFactory(),
                    servicesUuidConfig
                )
            )
        )
}
