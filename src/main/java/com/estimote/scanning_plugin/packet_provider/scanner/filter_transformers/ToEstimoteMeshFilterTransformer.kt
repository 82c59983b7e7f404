/*
 * Maps mesh scan settings to one hardware filter on service data under the estimote service UUID.
 * It keeps packets whose first service-data byte has a low nibble of 5.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.EstimoteMeshScanSettings

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToEstimoteMeshFilterTransformer(private val filterBuilderFactory: HardwareFilterBuilderFactory,
                                               private val servicesUuidConfig: ServicesUuidConfig)
    : DefaultScanFiltersTransformer.ScanFilterTransformer<EstimoteMeshScanSettings> {

    private val MESH_FRAME_TYPE_DATA = byteArrayOf(0x05)
    /**
     * Only the low nibble of the first byte is compared. For example, 0x35 & 0x0F = 0x05 matches,
     * while 0x06 does not; the high nibble and later bytes can be anything.
     */
    private val MESH_FRAME_TYPE_MASK = byteArrayOf(0x0F)

    override fun transform(settings: EstimoteMeshScanSettings): List<ScanFilter> {
        return listOf(filterBuilderFactory.newBuilder()
                .setServiceData(
                        servicesUuidConfig.estimoteUUID,
                        MESH_FRAME_TYPE_DATA,
                        MESH_FRAME_TYPE_MASK
                )
                .build())
    }
}
