/*
 * Decodes an Estimote nearable advertisement from the manufacturer-specific data stored under
 * ESTIMOTE_MANUFACTURER_ID into an EstimoteNearablePacket. Every getter sets an absolute position
 * and reads from there, so the getters do not depend on call order. Some of them share a byte and
 * pick different bits, such as byte 19 for TX power and advertising channel. Bytes are signed in
 * Kotlin, so lookups that match on the raw value see 0x80 and above as negative numbers. The data
 * must reach byte 19, the last one read.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteNearablePacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.nio.ByteOrder

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteNearableParser : EstimoteScanResultParser<EstimoteNearablePacket> {

    override fun parse(result: EstimoteScanResult): EstimoteNearablePacket {
        val nearableData =
            ByteBuffer.wrap(result.scanRecord.getManufacturerSpecificData(ESTIMOTE_MANUFACTURER_ID))
        return EstimoteNearablePacket(
            getDeviceId(nearableData),
            getHardwareVersion(nearableData),
            getSoftwareVersion(nearableData),
            getTemperature(nearableData),
            getBatteryVoltage(nearableData),
            isMoving(nearableData),
            getXAcceleration(nearableData),
            getYAcceleration(nearableData),
            getZAcceleration(nearableData),
            getCurrentMotionStateSeconds(nearableData),
            getPreviousMotionStateSeconds(nearableData),
            getTxPower(nearableData),
            getAdvertisingChannel(nearableData),
            EstimoteMacAddress(result.device.address),
            result.rssi,
            result.timestampNanosSinceBoot
        )
    }

    private val ESTIMOTE_MANUFACTURER_ID = 0x15D

    private fun getDeviceId(buffer: ByteBuffer): String {
        val array = ByteArray(8)
        buffer.position(1)
        buffer.get(array, 0, 8)
        return array.toHex()
    }

    private fun getHardwareVersion(buffer: ByteBuffer): String {
        buffer.position(9)
        // Byte 9 is matched as a signed value, so any byte from 0x80 up is negative and falls to
        // "RFU", as does any value from 12 to 127.
        return when (buffer.get().toInt()) {
            0 -> "Hardware unknown"
            1 -> "D3.2"
            2 -> "D3.3"
            3 -> "D3.4"
            4 -> "SB0"
            5 -> "Sb4b"
            6 -> "SB5b"
            7 -> "S3A6"
            8 -> "S3A6b"
            9 -> "SCA2"
            10 -> "SCA3"
            11 -> "SC1.0"
            else -> "RFU"
        }
    }

    private fun getSoftwareVersion(buffer: ByteBuffer): String {
        buffer.position(10)
        // Values 0x80 to 0x85 arrive as -128 to -123 because the byte is signed, and every other
        // value except 0 and 1 gives "RFU".
        return when (buffer.get().toInt()) {
            0 -> "Bootloader unknown"
            1 -> "Bootloader 1.0.0"
            -128 -> "Main app unknown"
            -127 -> "Main app 1.0.0"
            -126 -> "Main app 1.0.1"
            -125 -> "Main app 1.1.0"
            -124 -> "Main app 1.2.0"
            -123 -> "Main app 1.3.0"
            else -> "RFU"
        }
    }

    /**
     * Returns the signed 12-bit value divided by 16: 0x190 becomes 6400 after shl 4 and then 25.0
     * after dividing by 256, while 0xFF0 becomes -256 as a short and gives -1.0.
     */
    private fun getTemperature(buffer: ByteBuffer): Double {
        val array = ByteArray(2)
        buffer.position(11)
        buffer.get(array, 0, 2)
        // Bytes 11 and 12 form a little-endian short, and the 0x0FFF mask keeps its low 12 bits,
        // so 11=0x90 and 12=0x01 give 0x190.
        val temp =
            ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN).short.toInt().and(0x0FFF).toShort()
        // 12-bit signed value: shifted into the top of a short so the sign is kept
        return temp.toInt().shl(4).toShort().div(256.0)
    }

    private fun getBatteryVoltage(buffer: ByteBuffer): Double {
        val array = ByteArray(2)
        buffer.position(12)
        buffer.get(array, 0, 2)
        // Builds a ten-bit reading: the high nibble of byte 12 gives the low four bits and the low
        // six bits of byte 13 give the top six, so 12=0xF0 and 13=0x3F give 15 + 1008 = 1023.
        val batVoltageReading = (array[0].toInt() and 0xFF).shr(4) + (array[1].toInt() and 0x3F).shl(4)
        // Scales the reading linearly, so 0 maps to 0.0 and 1023 maps to 3.5999999999999996.
        return 3.5999999999999996 * batVoltageReading / 1023
    }

    private fun isMoving(buffer: ByteBuffer): Boolean {
        buffer.position(13)
        // The flag is bit 0x40 of byte 13, which lies above the six bits the battery reading takes
        // from the same byte.
        return buffer.get().toInt().and(0x40) > 0
    }

    private fun getXAcceleration(buffer: ByteBuffer): Double {
        buffer.position(14)
        // Multiplies the signed byte by 0.015625, which divides it by 64, so 64 gives 1.0 and 0xE0
        // (-32) gives -0.5.
        return buffer.get().times(0.015625)
    }

    private fun getYAcceleration(buffer: ByteBuffer): Double {
        buffer.position(15)
        return buffer.get().times(0.015625)
    }

    private fun getZAcceleration(buffer: ByteBuffer): Double {
        buffer.position(16)
        return buffer.get().times(0.015625)
    }

    /**
     * The top two bits of byte 17 choose the unit and the low six bits give the count: 0 is
     * seconds, 1 is minutes, 2 is hours, and 3 is days for counts below 32 or weeks counted from
     * 32 upward. For example, 0x85 is unit 2 and count 5, giving 18000, and 0xE3 is unit 3 and
     * count 35, giving 3 weeks or 1814400.
     */
    private fun getCurrentMotionStateSeconds(buffer: ByteBuffer): Int {
        buffer.position(17)
        val value = buffer.get()
        // Masking with 0xC0 after toInt discards the sign extension of a negative byte, so
        // multiplier is always 0 to 3.
        val multiplier = value.toInt().and(0xC0).shr(6)
        val rawValue = value.toInt().and(0x3F)
        return when (multiplier) {
            0 -> rawValue
            1 -> rawValue * 60
            2 -> rawValue * 3600
            3 ->
                when {
                    rawValue < 32 -> rawValue * 24 * 3600
                    else -> (rawValue - 32) * 7 * 24 * 3600
                }
            else -> rawValue
        }
    }

    /**
     * Uses the same unit-and-count encoding as getCurrentMotionStateSeconds, read from byte 18.
     */
    private fun getPreviousMotionStateSeconds(buffer: ByteBuffer): Int {
        buffer.position(18)
        val value = buffer.get()
        val multiplier = value.toInt().and(0xC0).shr(6)
        val rawValue = value.toInt().and(0x3F)
        return when (multiplier) {
            0 -> rawValue
            1 -> rawValue * 60
            2 -> rawValue * 3600
            3 ->
                when {
                    rawValue < 32 -> rawValue * 24 * 3600
                    else -> (rawValue - 32) * 7 * 24 * 3600
                }
            else -> rawValue
        }
    }

    private fun getTxPower(buffer: ByteBuffer): Byte {
        buffer.position(19)
        val txPowerByte = buffer.get().toInt()
        // Only the low nibble selects the power: 0 to 6 map through the table and 7 to 15 all give
        // 4.
        return when (txPowerByte.and(0x0F)) {
            0 -> -30
            1 -> -20
            2 -> -16
            3 -> -12
            4 -> -8
            5 -> -4
            6 -> 0
            else -> 4
        }
    }

    private fun getAdvertisingChannel(buffer: ByteBuffer): Byte {
        buffer.position(19)
        val advertisingChannelByte = buffer.get().toInt()
        // Bits 4 and 5 of byte 19 pick channel 37, 38 or 39, and a value of 0 gives -1.
        return when (advertisingChannelByte.and(0x30).shr(4)) {
            1 -> 37
            2 -> 38
            3 -> 39
            else -> -1
        }
    }
}
