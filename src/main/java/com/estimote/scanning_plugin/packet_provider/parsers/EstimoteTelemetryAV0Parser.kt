package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.common.toUnsignedInt
import com.estimote.scanning_plugin.packet_provider.EstimoteAcceleration
import com.estimote.scanning_plugin.packet_provider.EstimoteGpio
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMotionDuration
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameAPacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * Telemetry frame A, version 0: 16 bytes of Estimote service data.
 * - byte 0: version (high nibble), frame type 2 (low nibble)
 * - bytes 1-8: short id, as hex (the same as frame B's)
 * - byte 9: subframe type in the low 2 bits (0 is A)
 * - bytes 10-12: acceleration x, y, z, signed, in units of 1/64 g
 * - byte 13: current motion duration, byte 14: previous motion duration; each a 6-bit value
 *   (low bits) and a 2-bit time unit (high bits: seconds, minutes, hours, days); in days, values
 *   from 32 on count weeks from 32
 * - byte 15: motion state in bit 0, GPIO pins 0-3 in bits 4-7
 * Pressure is not carried in this version: it is NaN.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
open class EstimoteTelemetryAV0Parser : EstimoteScanResultParser<EstimoteTelemetryFrameAPacket> {

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid.fromString("0000fe9a-0000-1000-8000-00805f9b34fb")
    private val ACCELERATION_SCALE = 1 / 64.0

    override fun parse(result: EstimoteScanResult): EstimoteTelemetryFrameAPacket {
        val buffer = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
        return EstimoteTelemetryFrameAPacket(
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot,
                shortId = getShortIdentifier(buffer),
                acceleration = EstimoteAcceleration(
                        xAxis = buffer.get(10) * ACCELERATION_SCALE,
                        yAxis = buffer.get(11) * ACCELERATION_SCALE,
                        zAxis = buffer.get(12) * ACCELERATION_SCALE
                ),
                motionState = (buffer.get(15).toInt() and 0x01) > 0,
                currentMotionDuration = getMotionDuration(buffer.get(13)),
                previousMotionDuration = getMotionDuration(buffer.get(14)),
                gpio = getGpio(buffer.get(15).toUnsignedInt()),
                pressure = getPressure(buffer)
        )
    }

    protected open fun getPressure(buffer: ByteBuffer): Double = Double.NaN

    private fun getShortIdentifier(buffer: ByteBuffer): String {
        val shortIdentifierBytes = ByteArray(8)
        buffer.position(1)
        buffer.get(shortIdentifierBytes, 0, 8)
        return shortIdentifierBytes.toHex()
    }

    private fun getMotionDuration(byte: Byte): Duration {
        val value = byte.toInt() and 0x3F
        return when (byte.toUnsignedInt() shr 6) {
            0 -> EstimoteMotionDuration(value, TimeUnit.SECONDS)
            1 -> EstimoteMotionDuration(value, TimeUnit.MINUTES)
            2 -> EstimoteMotionDuration(value, TimeUnit.HOURS)
            else -> EstimoteMotionDuration(if (value < 32) value else (value - 32) * 7, TimeUnit.DAYS)
        }
    }

    private fun getGpio(byte: Int) = EstimoteGpio(
            pin0 = byte and 0x10 > 0,
            pin1 = byte and 0x20 > 0,
            pin2 = byte and 0x40 > 0,
            pin3 = byte and 0x80 > 0
    )
}
