/*
 * Decodes a remote-location advertisement from Estimote service data into an
 * EstimoteRemoteLocationPacket. The data is a two-byte device ID followed by a run of five-byte
 * records, each describing another device this one heard. heardPackets walks those records, and
 * getHeardPacket turns each one into a ParsedHeardPacket. The address, RSSI and timestamp come
 * straight from the scan result.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.scanning.EstimoteRemoteLocation.HeardPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteRemoteLocationPacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteRemoteLocationParser : EstimoteScanResultParser<EstimoteRemoteLocationPacket> {

    override fun parse(result: EstimoteScanResult): EstimoteRemoteLocationPacket {
        val serviceData = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))

        return EstimoteRemoteLocationPacket(
            deviceId(serviceData),
            heardPackets(serviceData),
            EstimoteMacAddress(result.device.address),
            result.rssi,
            result.timestampNanosSinceBoot
        )
    }

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private fun deviceId(buffer: ByteBuffer): Short {
        buffer.position(1)
        // ByteBuffer defaults to big-endian, so bytes 1 and 2 holding 0x01 0x02 give 258.
        return buffer.short
    }

    private fun heardPackets(buffer: ByteBuffer): List<HeardPacket> {
        val packets = mutableListOf<HeardPacket>()
        var startPosition = 3

        // Records start at byte 3 and are added only while a full five bytes remain, so a trailing
        // partial record is ignored: 18 bytes give three records and anything under 8 bytes gives
        // an empty list.
        while (startPosition + 5 <= buffer.array().size) {
            packets.add(getHeardPacket(buffer, startPosition))
            startPosition += 5
        }

        return packets
    }

    private fun getHeardPacket(buffer: ByteBuffer, startPosition: Int): HeardPacket {
        val idBytes = ByteArray(4)
        buffer.position(startPosition)
        // The first four bytes of the record hold the short identifier, which is turned into a
        // string with toHexString.
        buffer.get(idBytes, 0, 4)
        return ParsedHeardPacket(
            shortIdentifier = idBytes.toHexString(),
            rssi = -buffer.get(startPosition + 4).toInt()
        )
    }

    private fun heardIdentifier(buffer: ByteBuffer): String =
        ByteArray(16)
            .also { buffer.position(1); buffer.get(it, 0, 16) }
            .toHexString()

    private fun heardRssi(buffer: ByteBuffer): Int =
        -buffer.get(17).toInt()

    /**
     * A private value holder that gives each decoded record the HeardPacket interface.
     */
    private data class ParsedHeardPacket(
        override val shortIdentifier: String,
        override val rssi: Int
    ) : HeardPacket
}
