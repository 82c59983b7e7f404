/*
 * Maps telemetry scan settings to one hardware filter on service data under the estimote service
 * UUID. It keeps packets whose first service-data byte has a low nibble of 2.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToEstimoteTelemetryFilterTransformer(private val filterBuilderFactory: HardwareFilterBuilderFactory,
                                                    private val servicesUuidConfig: ServicesUuidConfig)
    : DefaultScanFiltersTransformer.ScanFilterTransformer<EstimoteTelemetryScanSettings> {

    private val TELEMETRY_FRAME_TYPE_DATA = byteArrayOf(0x02)
    /**
     * Only the first byte's low four bits are compared. For example, 0x12 & 0x0F = 0x02 passes,
     * while 0x21 gives 0x01 and is dropped; the remaining bytes are free.
     */
    private val TELEMETRY_FRAME_TYPE_MASK = byteArrayOf(0x0F)

    override fun transform(settings: EstimoteTelemetryScanSettings): List<ScanFilter> {
        return listOf(filterBuilderFactory.newBuilder()
                .setServiceData(
                        servicesUuidConfig.estimoteUUID,
                        TELEMETRY_FRAME_TYPE_DATA,
                        TELEMETRY_FRAME_TYPE_MASK
                )
                .build())
    }
}
