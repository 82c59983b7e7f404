/*
 * Maps location scan settings to one hardware filter on service data under the estimote service
 * UUID. It keeps only packets whose first service-data byte has a low nibble of 1.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToEstimoteLocationFilterTransformer(private val filterBuilderFactory: HardwareFilterBuilderFactory,
                                                   private val servicesUuidConfig: ServicesUuidConfig)
    : DefaultScanFiltersTransformer.ScanFilterTransformer<EstimoteLocationScanSettings> {

    private val LOCATION_FRAME_TYPE_DATA = byteArrayOf(0x01)
    /**
     * The mask compares only the low four bits of the first byte. For example, 0x21 & 0x0F = 0x01
     * passes, while 0x12 & 0x0F = 0x02 is dropped; later bytes are not compared.
     */
    private val LOCATION_FRAME_TYPE_MASK = byteArrayOf(0x0F)

    override fun transform(settings: EstimoteLocationScanSettings): List<ScanFilter> {
        return listOf(filterBuilderFactory.newBuilder()
                .setServiceData(
                        servicesUuidConfig.estimoteUUID,
                        LOCATION_FRAME_TYPE_DATA,
                        LOCATION_FRAME_TYPE_MASK
                )
                .build())
    }
}
