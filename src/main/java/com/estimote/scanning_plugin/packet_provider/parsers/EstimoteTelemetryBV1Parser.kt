/*
 * Decodes Estimote telemetry service data into an EstimoteTelemetryFrameBPacket, and also reads a
 * battery level from byte 19. parse wraps the payload in one ByteBuffer and calls one getter per
 * field. The MAC address, RSSI and timestamp come from the scan result itself. Only
 * getShortIdentifier moves the buffer's position; every other getter uses absolute indices, so the
 * results do not depend on call order. Fields packed across bytes 15 and 17 are separated with bit
 * masks and shifts.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.Magnetometer
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.common.toUnsignedInt
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMagnetometer
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteUptimeDuration
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.experimental.and

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryBV1Parser : EstimoteScanResultParser<EstimoteTelemetryFrameBPacket> {

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid.fromString("0000fe9a-0000-1000-8000-00805f9b34fb")

    override fun parse(result: EstimoteScanResult): EstimoteTelemetryFrameBPacket {
        val data = result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)
        // The reads go up to index 19, so the payload needs at least 20 bytes; ByteBuffer.get
        // throws IndexOutOfBoundsException for fewer.
        val buffer = ByteBuffer.wrap(data)
        return EstimoteTelemetryFrameBPacket(
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot,
                shortId = getShortIdentifier(buffer),
                magnetometer = getMagnetometer(buffer),
                ambientLightInLux = getAmbientLight(buffer),
                uptime = getUptime(buffer),
                temperatureInCelsiusDegrees = getTemperature(buffer),
                batteryVoltageInMilliVolts = getBatteryVoltage(buffer),
                batteryLevelPercentage = getBatteryLevel(buffer)
        )
    }

    private fun getShortIdentifier(buffer: ByteBuffer): String {
        val shortIdentifierBytes = ByteArray(8)
        // Bytes 1 to 8 become the hex identifier. The relative read leaves the position at 9,
        // which no other getter uses.
        buffer.position(1)
        buffer.get(shortIdentifierBytes, 0, 8)
        return shortIdentifierBytes.toHex()
    }

    private fun getMagnetometer(buffer: ByteBuffer): Magnetometer {

        // Each axis is a signed byte scaled into -1.0 to 0.9921875; -128 gives -1.0 and 32 gives
        // 0.25.
        val x = buffer.get(10) / 128.0
        val y = buffer.get(11) / 128.0
        val z = buffer.get(12) / 128.0

        return EstimoteMagnetometer(
                xAxis = x,
                yAxis = y,
                zAxis = z
        )
    }

    private fun getAmbientLight(buffer: ByteBuffer): Double {
        val ambientByte = buffer.get(13)
        // The top nibble is the exponent of 2 and the bottom nibble the multiplier; 0x51 gives 32
        // * 1 * 0.72 = 23.04.
        val decodeEMultiplier = (ambientByte and 0xF0.toByte()).toUnsignedInt() shr 4
        val nRMultiplier = (ambientByte and 0x0F).toUnsignedInt()
        return (Math.pow(2.0, decodeEMultiplier.toDouble()) * nRMultiplier) * 0.72
    }

    // 12-bit uptime value, followed by a 2-bit time unit in bits 4-5 of byte 15
    private fun getUptime(buffer: ByteBuffer): Duration {
        val uptime0 = buffer.get(14)
        // The mask drops bits 6 and 7 of byte 15, which the temperature getter reads.
        val uptime1 = buffer.get(15) and 0x3F
        // Example: byte 14 = 0x0A and byte 15 = 0x12 give 10 + 2*256 = 522, and the unit bits 1
        // select MINUTES.
        val uptimeValue = (uptime0.toUnsignedInt() + ((uptime1 and 0x0F).toUnsignedInt() shl 8))
        val uptimeUnit = transformToTimeUnit(uptime1.toUnsignedInt() shr 4)
        val recalculatedUptimeValue = recalculateIfCountedInWeeks(uptimeValue, uptimeUnit)
        return EstimoteUptimeDuration(recalculatedUptimeValue, uptimeUnit)
    }

    private fun getTemperature(buffer: ByteBuffer): Double {
        val temperature0 = buffer.get(15) and 0xC0.toByte()
        val temperature1 = buffer.get(16)
        val temperature2 = buffer.get(17) and 0x03
        // Bits 6-7 of byte 15 are the lowest 2 bits, byte 16 the next 8 and bits 0-1 of byte 17
        // the top 2; 0x190 gives 400 / 16 = 25.0, and 0xFF0 gives -16 / 16 = -1.0.
        val temp = (temperature0.toUnsignedInt() shr 6) + (temperature1.toUnsignedInt() shl 2) + (temperature2.toUnsignedInt() shl 10)
        // 12-bit signed value: shifted to the top of an Int and back so the sign is kept
        return (temp shl 20 shr 20).toDouble() / 16.0
    }

    private fun getBatteryVoltage(buffer: ByteBuffer): Int {
        val batteryVoltage0 = buffer.get(17) and 0xFC.toByte()
        val batteryVoltage1 = buffer.get(18)
        // Byte 17 contributes its top six bits as the low part and byte 18 is shifted up by 6;
        // 0x0C and 0x30 give 3 + 3072 = 3075 mV.
        return ((batteryVoltage0.toUnsignedInt() shr 2) + (batteryVoltage1.toUnsignedInt() shl 6))
    }

    private fun getBatteryLevel(buffer: ByteBuffer): Int {
        // Read as unsigned, so the result is anywhere from 0 to 255 and is not clamped to a
        // percentage range.
        return buffer.get(19).toUnsignedInt()
    }

    private fun transformToTimeUnit(timeUnit: Int): TimeUnit {
        when (timeUnit) {
            0 -> return TimeUnit.SECONDS
            1 -> return TimeUnit.MINUTES
            2 -> return TimeUnit.HOURS
            3 -> return TimeUnit.DAYS
            else -> return TimeUnit.MILLISECONDS
        }
    }

    // Day values above 31 are counted in weeks
    private fun recalculateIfCountedInWeeks(value: Int, timeUnit: TimeUnit): Int {
        return if (timeUnit == TimeUnit.DAYS && value > 31) {
            // Example: 35 with DAYS becomes 245, while any value under HOURS or MINUTES is left as
            // it is.
            7 * value
        } else {
            value
        }
    }
}
