/*
 * Builds the one hardware scan filter used for nearable scans. The filter matches advertisements
 * whose manufacturer-specific data carries manufacturer id 0x015D and a first payload byte of 1.
 * Each call to transform returns a new one-element list.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.NearableScanSettings

/**
 * Extracts hardware filter from the settings.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToNearableFilterTransformer(
    private val filterBuilderFactory: HardwareFilterBuilderFactory,
    private val servicesUuidConfig: ServicesUuidConfig
) : DefaultScanFiltersTransformer.ScanFilterTransformer<NearableScanSettings> {
    private val ESTIMOTE_MANUFACTURER_ID = 0x015D
    private val NEARABLE_PROTOCOL_VERSION = byteArrayOf(1)
    /**
     * A mask byte of -1 (0xFF) makes the filter compare every bit of the first payload byte with
     * NEARABLE_PROTOCOL_VERSION. Data and mask arrays must have the same length.
     */
    private val NEARABLE_PROTOCOL_MASK = byteArrayOf(-1)

    /**
     * The builder comes from the injected factory, so any settings the factory presets on it are
     * kept. Only the manufacturer data is added here.
     */
    override fun transform(settings: NearableScanSettings): List<ScanFilter> {
        return listOf(
            filterBuilderFactory.newBuilder()
                .setManufacturerData(
                    ESTIMOTE_MANUFACTURER_ID,
                    NEARABLE_PROTOCOL_VERSION,
                    NEARABLE_PROTOCOL_MASK
                )
                .build()
        )
    }
}
