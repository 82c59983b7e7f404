/*
 * Produces the hardware scan filter for UWB scans. The filter matches service data under
 * servicesUuidConfig.estimoteUUID by the low four bits of its first byte only. transform returns
 * the filter as a one-element list.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.UwbScanSettings

/**
 * Extracts hardware filter from the settings.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToUwbFilterTransformer(
    private val filterBuilderFactory: HardwareFilterBuilderFactory,
    private val servicesUuidConfig: ServicesUuidConfig
) : DefaultScanFiltersTransformer.ScanFilterTransformer<UwbScanSettings> {
    private val UWB_FRAME_TYPE_DATA = byteArrayOf(0x04)
    /**
     * The mask 0x0F keeps only the low nibble in the comparison. First bytes 0x04, 0x14 and 0xA4
     * all match because their low four bits are 4, while 0x05 does not match.
     */
    private val UWB_FRAME_TYPE_MASK = byteArrayOf(0x0F)

    override fun transform(settings: UwbScanSettings): List<ScanFilter> {
        return listOf(
            filterBuilderFactory.newBuilder()
            .setServiceData(
                servicesUuidConfig.estimoteUUID,
                UWB_FRAME_TYPE_DATA,
                UWB_FRAME_TYPE_MASK)
            .build()
        )
    }
}
