/*
 * Reads Estimote rescue service data into an EstimoteRescuePacket. It takes the device's own
 * four-byte ID, a neighbour's four-byte ID and a flag for whether the neighbour is up to date,
 * plus the address, RSSI and timestamp from the scan result. The two ID getters each set the
 * buffer position before reading, and the flag uses an absolute read, so their order does not
 * matter. The data must hold at least 10 bytes, since byte 9 is the last one read.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteRescuePacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteRescueParser : EstimoteScanResultParser<EstimoteRescuePacket> {

    override fun parse(result: EstimoteScanResult): EstimoteRescuePacket =
        ByteBuffer
            .wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
            .run {
                EstimoteRescuePacket(
                    ownId = getOwnId(this),
                    neighbourDeviceId = getNeighbourDeviceId(this),
                    neighbourUpToDateStatus = getNeighbourUpToDateStatus(this),
                    macAddress = EstimoteMacAddress(result.device.address),
                    rssi = result.rssi,
                    timestamp = result.timestampNanosSinceBoot
                )
            }

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    /**
     * Copies bytes 1 to 4 and turns them into a string with toHex.
     */
    private fun getOwnId(buffer: ByteBuffer): String =
        ByteArray(4)
            .also{ buffer.position(1); buffer.get(it, 0, 4) }
            .toHex()

    /**
     * Copies bytes 5 to 8, the four bytes right after the own ID, and turns them into a string
     * with toHex.
     */
    private fun getNeighbourDeviceId(buffer: ByteBuffer): String =
        ByteArray(4)
            .also{ buffer.position(5); buffer.get(it, 0, 4) }
            .toHex()

    private fun getNeighbourUpToDateStatus(buffer: ByteBuffer): Boolean =
        buffer.get(9).toInt().let { it > 0 }
}
