/*
 * Chooses how scan settings become hardware scan filters and platform scan settings, based on what
 * the device's Bluetooth adapter supports. The filter visitor is either one that produces no
 * filters or a default one built from per-packet-type transformers sharing one services UUID
 * config. The settings provider receives the API level, the manufacturer and a batching-support
 * flag. All three bindings are created once per root component.
 */
package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.DefaultScanFiltersTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.HardwareFilterBuilderFactory
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.NoScanFiltersTransformer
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
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor

import dagger.Module
import dagger.Provides

/**
 * The API level and manufacturer come from Dagger.create, which passes Build.VERSION.SDK_INT and
 * Build.MANUFACTURER.
 */
@Module
internal class ScanSettingsTransformersModule(
    private val androidApiVersion: Int,
    private val manufacturerId: String
) {

    /**
     * Scoped, so there is one config object per root graph and every filter transformer built
     * below shares it.
     */
    @EstimoteScanningSdkScope
    @Provides
    fun provideServicesUuidConfig(): ServicesUuidConfig = ServicesUuidConfig()

    /**
     * Returns a visitor over the scan settings that yields a list of ScanFilter. The out
     * projection lets either implementation be returned under the same binding.
     */
    @EstimoteScanningSdkScope
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Provides
    fun provideEstimoteSettingsToFilterTransformer(
        bluetoothAdapter: BluetoothAdapter?,
        servicesUuidConfig: ServicesUuidConfig
    ): ScanSettingsVisitor<out List<ScanFilter>> {
        // A null adapter and an adapter without offloaded filtering both take the no-filter
        // branch; isOffloadedFilteringSupported is read only when the adapter is present.
        // Otherwise the default visitor gets thirteen transformers, one per packet family, each
        // with its own HardwareFilterBuilderFactory. All of them except the iBeacon one also
        // receive the shared services UUID config. Since the result is scoped, this check runs
        // once per root component, and a later change in the adapter's support is not picked up.
        return if (bluetoothAdapter == null || !bluetoothAdapter.isOffloadedFilteringSupported) {
            NoScanFiltersTransformer()
        } else DefaultScanFiltersTransformer(
            ToIBeaconFilterTransformer(HardwareFilterBuilderFactory()),
            ToEddystoneFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToEstimoteTelemetryFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToEstimoteLocationFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToEstimoteMeshFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToMirrorFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToUwbFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToNearableFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToConfigurableDeviceFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToEstimoteSecureFilterTransformers(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToEstimoteRescueFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToLteBeaconFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig),
            ToRemoteLocationFilterTransformer(HardwareFilterBuilderFactory(), servicesUuidConfig)
        )
    }

    /**
     * Reduces the adapter to one flag, so the provider is built only from plain values: API level,
     * manufacturer and batching support.
     */
    @EstimoteScanningSdkScope
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Provides
    fun provideScanSettingsTransformerProvider(
        bluetoothAdapter: BluetoothAdapter?
    ): ScanSettingsTransformerProvider {
        // A null adapter counts as no batching support, because && stops before the property is
        // read.
        val isOffloadedScanBatchingSupported: Boolean =
            bluetoothAdapter != null && bluetoothAdapter.isOffloadedScanBatchingSupported
        // Example: on API 26 with an adapter that reports batching support, the provider gets 26,
        // the manufacturer string and true; with no adapter, the last value is false.
        return ScanSettingsTransformerProvider(
            androidApiVersion,
            manufacturerId,
            isOffloadedScanBatchingSupported
        )
    }
}
