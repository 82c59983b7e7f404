/*
 * Produces the hardware scan filter for remote-location scans. It matches service data published
 * under servicesUuidConfig.estimoteUUID whose first byte is exactly 0x90. transform wraps the
 * single filter in a list, which is the shape ScanFilterTransformer callers expect.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.RemoteLocationScanSettings

/**
 * Extracts hardware filter from the settings.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToRemoteLocationFilterTransformer(
    private val filterBuilderFactory: HardwareFilterBuilderFactory,
    private val servicesUuidConfig: ServicesUuidConfig
) : DefaultScanFiltersTransformer.ScanFilterTransformer<RemoteLocationScanSettings> {
    /**
     * 0x90 exceeds the signed byte range, so toByte() stores it as -112. The bit pattern stays the
     * same, and that pattern is what the filter compares.
     */
    private val REMOTE_LOCATION_TYPE_DATA = byteArrayOf(0x90.toByte())
    /**
     * -0x1 is the all-ones byte 0xFF, so all eight bits of the first service-data byte must equal
     * 0x90. It has the same length as the data array, as the filter requires.
     */
    private val REMOTE_LOCATION_FRAME_MASK = byteArrayOf(-0x1)

    override fun transform(settings: RemoteLocationScanSettings): List<ScanFilter> {
        return listOf(
            filterBuilderFactory.newBuilder()
            .setServiceData(
                servicesUuidConfig.estimoteUUID,
                REMOTE_LOCATION_TYPE_DATA,
                REMOTE_LOCATION_FRAME_MASK)
            .build()
        )
    }
}
