/*
 * Turns a scan result carrying Eddystone-UID service data into an EddystoneUidPacket. The packet
 * holds the hex namespace and instance plus the device MAC, RSSI and boot-relative timestamp.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EddystoneUidPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EddystoneUidParser : EstimoteScanResultParser<EddystoneUidPacket> {
    /**
     * 128-bit form of the 16-bit Eddystone UUID 0xFEAA, used as the service-data key.
     */
    private val EDDYSTONE_SERVICE_UUID = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")

    override fun parse(result: EstimoteScanResult): EddystoneUidPacket {
        // Eddystone-UID frame: frame type, TX power, 10-byte namespace, 6-byte instance.
        val data = result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID)
        // The namespace is bytes 2..11 and the instance is bytes 12..17. drop/take clamp rather
        // than throw, so a short frame yields shorter hex strings.
        return EddystoneUidPacket(data.drop(2).take(10).toByteArray().toHex(),
                data.drop(12).take(6).toByteArray().toHex(),
                EstimoteMacAddress(result.device.address),
                result.rssi,
                result.timestampNanosSinceBoot)
    }
}
