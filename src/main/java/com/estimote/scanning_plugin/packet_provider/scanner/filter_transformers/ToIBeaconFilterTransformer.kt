/*
 * Builds one hardware filter on Apple manufacturer data. Its prefix is the preamble followed by as
 * much of the iBeacon UUID, major and minor as the settings fix. A field is appended only when
 * every field before it is set, because an unmasked manufacturer-data filter compares one
 * contiguous prefix and cannot skip a gap.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.settings.IBeaconScanSettings

import java.nio.ByteBuffer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class ToIBeaconFilterTransformer(private val filterBuilderFactory: HardwareFilterBuilderFactory)
    : DefaultScanFiltersTransformer.ScanFilterTransformer<IBeaconScanSettings> {

    private val APPLE_MANUFACTURER_ID = 76 // 0x004c
    private val APPLE_PREAMBLE = byteArrayOf(2, 21)// it's 0x0215

    override fun transform(settings: IBeaconScanSettings): List<ScanFilter> {
        // The prefix is 2, 18, 20 or 22 bytes long. For example, with the UUID and minor set but
        // major null, it is 18 bytes and matches every major and minor under that UUID.
        return listOf(filterBuilderFactory.newBuilder()
                .setManufacturerData(APPLE_MANUFACTURER_ID, APPLE_PREAMBLE + uuidBytes(settings) + majorBytes(settings) + minorBytes(settings))
                .build()
        )
    }

    /**
     * Yields 16 bytes, the most significant half first, or an empty array when the UUID is null.
     */
    private fun uuidBytes(settings: IBeaconScanSettings): ByteArray {
        return (settings.uuid?.mostSignificantBits?.toBytes() ?: kotlin.ByteArray(0)) +
                (settings.uuid?.leastSignificantBits?.toBytes() ?: kotlin.ByteArray(0))
    }

    private fun majorBytes(settings: IBeaconScanSettings): ByteArray {
        if (settings.uuid == null) return kotlin.ByteArray(0)
        return settings.major?.toBytes() ?: kotlin.ByteArray(0)
    }

    private fun minorBytes(settings: IBeaconScanSettings): ByteArray {
        // The minor is dropped unless both the UUID and the major are present, so that the bytes
        // stay in order.
        if (settings.uuid == null || settings.major == null) return kotlin.ByteArray(0)
        return settings.minor?.toBytes() ?: kotlin.ByteArray(0)
    }

    /**
     * ByteBuffer writes big-endian by default, so the highest byte of the value comes first in the
     * array.
     */
    private fun Long.toBytes(): ByteArray {
        return ByteBuffer.allocate(8).putLong(this).array()
    }

    private fun Short.toBytes(): ByteArray {
        return ByteBuffer.allocate(2).putShort(this).array()
    }

}
