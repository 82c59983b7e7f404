/*
 * Builds four hardware scan filters for configurable-device settings, whatever the settings hold.
 * One filter matches Apple manufacturer data that starts with the two-byte preamble. The other
 * three match on the estimote, proximity and eddystone service UUIDs, one filter each.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.ConnectivityScanSettings

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToConfigurableDeviceFilterTransformer(private val filterBuilderFactory: HardwareFilterBuilderFactory,
                                                     private val servicesUuidConfig: ServicesUuidConfig)
    : DefaultScanFiltersTransformer.ScanFilterTransformer<ConnectivityScanSettings> {

    private val APPLE_MANUFACTURER_ID = 76 // 0x004c
    private val APPLE_PREAMBLE = byteArrayOf(2, 21)// it's 0x0215

    override fun transform(settings: ConnectivityScanSettings): List<ScanFilter> {
        // No mask is given, so this filter matches manufacturer data for ID 76 whose first two
        // bytes equal the preamble; whatever bytes follow are ignored.
        return listOf(filterBuilderFactory.newBuilder()
                .setManufacturerData(APPLE_MANUFACTURER_ID, APPLE_PREAMBLE)
                .build(),
                filterBuilderFactory.newBuilder()
                        .setServiceUuid(servicesUuidConfig.estimoteUUID)
                        .build(),
                filterBuilderFactory.newBuilder()
                        .setServiceUuid(servicesUuidConfig.proximityUUID)
                        .build(),
                filterBuilderFactory.newBuilder()
                        .setServiceUuid(servicesUuidConfig.eddystoneUUID)
                        .build()
        )
    }
}
