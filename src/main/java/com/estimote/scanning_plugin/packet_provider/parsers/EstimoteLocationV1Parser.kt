/*
 * Decodes Estimote Location service data (0xFE9A) into an EstimoteLocationPacket. Device ID,
 * advertising channel, protocol version and measured power come from fixed offsets in one
 * ByteBuffer. They are combined with the result's MAC, RSSI and timestamp.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteLocationPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteLocationV1Parser : EstimoteScanResultParser<EstimoteLocationPacket> {

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    override fun parse(result: EstimoteScanResult): EstimoteLocationPacket {
        val serviceData = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))

        return EstimoteLocationPacket(deviceId = getDeviceId(serviceData),
                channel = getChannel(serviceData),
                protocolVersion = getProtocolVersion(serviceData),
                measuredPower = getMeasuredPower(serviceData),
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot
        )
    }

    /**
     * Bytes 1..16 as hex. The position is set first because get(dst, ...) is relative and advances
     * it.
     */
    private fun getDeviceId(buffer: ByteBuffer): String {
        val deviceIdBytes = ByteArray(16)
        buffer.position(1)
        buffer.get(deviceIdBytes, 0, 16)
        return deviceIdBytes.toHex()
    }

    /**
     * Only the low two bits of byte 18 count, so the value passed on is always 0..3.
     */
    private fun getChannel(buffer: ByteBuffer): Int {
        val channelValue = buffer.get(18).toInt() and 0b00000011
        return decodeChannelValue(channelValue)
    }

    /**
     * Byte 17 is read as signed, e.g. 0xC5 gives -59.
     */
    private fun getMeasuredPower(buffer: ByteBuffer): Int {
        return buffer.get(17).toInt()
    }

    /**
     * High nibble of byte 0, e.g. 0x12 gives 1.
     */
    private fun getProtocolVersion(buffer: ByteBuffer): Int {
        return (buffer.get(0).toInt() and 0b11110000) shr 4
    }

    /**
     * Code 0 maps to 0 and codes 1..3 map to channels 37..39. getChannel's two-bit mask keeps the
     * input in 0..3, so the else branch is not reached from it.
     */
    private fun decodeChannelValue(value: Int): Int {
        return when (value) {
            0 -> 0
            1 -> 37
            2 -> 38
            3 -> 39
            else -> throw IllegalArgumentException("Wrong estimote location channel value: $value")
        }
    }
}
