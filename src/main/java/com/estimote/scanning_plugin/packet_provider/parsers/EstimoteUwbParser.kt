/*
 * Decodes Estimote service data into an EstimoteUwbPacket: a 3-byte device id, up to three
 * distance estimates keyed by peer identifier, and a ranging flag. All getters share one
 * ByteBuffer. getDeviceId and the loop in getDistanceEstimatesMap set its position explicitly
 * before each relative read, so the call order in parse does not change the results. The payload
 * must reach byte 19, which holds the flags.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteUwbPacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.HashMap
import kotlin.experimental.and

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteUwbParser : EstimoteScanResultParser<EstimoteUwbPacket> {

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid.fromString("0000fe9a-0000-1000-8000-00805f9b34fb")
    private val DISTANCE_ESTIMATE_LENGTH = 5
    /**
     * Entries start at bytes 4, 9 and 14, so the last distance ends at byte 18, just before the
     * flags byte.
     */
    private val DISTANCE_ESTIMATE_OFFSET = 4

    override fun parse(result: EstimoteScanResult): EstimoteUwbPacket {
        val buffer = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
        return EstimoteUwbPacket(
                deviceId = getDeviceId(buffer),
                distanceEstimates = getDistanceEstimatesMap(buffer),
                rangingInProgress = getRangingInProgress(buffer),
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot
        )
    }

    private fun getDeviceId(buffer: ByteBuffer): String {
        val shortIdentifierBytes = ByteArray(3)
        buffer.position(1)
        // Bytes 1 to 3 give the id; byte 0 is not read.
        buffer.get(shortIdentifierBytes, 0, 3)
        return shortIdentifierBytes.toHex()
    }

    // Three entries, each a 3-byte identifier followed by a 2-byte little-endian distance
    private fun getDistanceEstimatesMap(buffer: ByteBuffer): Map<String, Float> {
        val distanceEstimates = HashMap<String, Float>()
        repeat(3) { index ->
            val shortIdentifierBytes = ByteArray(3)
            buffer.position(index * DISTANCE_ESTIMATE_LENGTH + DISTANCE_ESTIMATE_OFFSET)
            buffer.get(shortIdentifierBytes, 0, 3)
            val shortIdentifier = shortIdentifierBytes.toHex()
            val distanceEstimate = ByteArray(2)
            buffer.get(distanceEstimate, 0, 2)
            // A repeated identifier overwrites the earlier entry, so the map can hold fewer than
            // three keys.
            distanceEstimates[shortIdentifier] = getDistanceEstimate(distanceEstimate)
        }
        return distanceEstimates
    }

    private
    /**
     * Reversing puts the little-endian bytes in big-endian order for hex parsing, and dividing by
     * 256 leaves 8 fractional bits; [0x80, 0x02] gives 0x0280 = 640, which is 2.5.
     */
    fun getDistanceEstimate(bytes: ByteArray): Float = bytes.reversedArray().toHex().toLong(16) / 256f

    private fun getRangingInProgress(buffer: ByteBuffer): Boolean {
        val flags = buffer.get(19)
        // Only bit 0 of byte 19 is tested, and the other flag bits are ignored.
        return (flags and 0b01).toInt() > 0
    }
}
