/*
 * Decodes an Estimote connectivity advertisement from two byte sources: the 0xFE9A service data
 * and the 0x015D manufacturer data. parse wraps both in ByteBuffers and passes them as a Pair to
 * getters that read fixed offsets. Getters sharing the service-data buffer set its position first,
 * so their call order does not change the result.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.internal_plugins_api.scanning.DeviceType
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteConnectivityParser : EstimoteScanResultParser<EstimoteConnectivityPacket> {

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))
    private val ESTIMOTE_MANUFACTURER_ID = 0x015D
    /**
     * Fallback when no 0x015D manufacturer data is present; its byte 1 is zero, so both connect
     * flags read false.
     */
    private val emptyManufacturerDataBytes = byteArrayOf(0, 0, 0, 0, 0, 0)

    override fun parse(result: EstimoteScanResult) : EstimoteConnectivityPacket {
        val serviceData = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
        val manufacturerSpecificData = result.scanRecord.getManufacturerSpecificData(ESTIMOTE_MANUFACTURER_ID) ?: emptyManufacturerDataBytes
        val manufacturerSpecificDataBuffer = ByteBuffer.wrap(manufacturerSpecificData)

        // first: service data, second: manufacturer specific data
        val dataBytes = Pair(serviceData, manufacturerSpecificDataBuffer)
        return EstimoteConnectivityPacket(
                deviceId = getDeviceId(dataBytes),
                deviceType = getDeviceType(dataBytes),
                bootloaderVersion = getBootloaderVersion(dataBytes),
                appVersion = getApplicationVersion(dataBytes),
                shakeToConnect = getShakeToConnect(dataBytes),
                nearToConnect = getNearToConnect(dataBytes),
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot
        )
    }

    /**
     * The device ID is service-data bytes 1..16 as hex. The relative get advances the shared
     * buffer's position, which is why the other getters reposition first.
     */
    private fun getDeviceId(buffers: Pair<ByteBuffer, ByteBuffer>) : String {
        val deviceIdBytes = ByteArray(16)
        buffers.first.position(1)
        buffers.first.get(deviceIdBytes, 0, 16)
        return deviceIdBytes.toHex()
    }

    /**
     * Always LOCATION_BEACON; no bytes are read.
     */
    private fun getDeviceType(buffers: Pair<ByteBuffer, ByteBuffer>): DeviceType = DeviceType.LOCATION_BEACON

    /**
     * Reads bytes 18 and 19 and prints the high nibble of 19, the low nibble of 19, then the high
     * nibble of 18; e.g. 0x40, 0x12 gives "1.2.4". getApplicationVersion also reads byte 18.
     */
    private fun getBootloaderVersion(buffers: Pair<ByteBuffer, ByteBuffer>): String {
        val bootloaderVersionBytes = ByteArray(2)
        buffers.first.position(18)
        buffers.first.get(bootloaderVersionBytes, 0, 2)
        return "${bootloaderVersionBytes[1].toInt().shr(4).toVersionOctet()}" +
                ".${bootloaderVersionBytes[1].toVersionOctet()}" +
                ".${bootloaderVersionBytes[0].toInt().shr(4).toVersionOctet()}"
    }

    /**
     * Reads bytes 17 and 18 and prints the low nibble of 18, the high nibble of 17, then the low
     * nibble of 17; e.g. 0x35, 0x04 gives "4.3.5".
     */
    private fun getApplicationVersion(buffers: Pair<ByteBuffer, ByteBuffer>): String {
        val applicationVersionBytes = ByteArray(2)
        buffers.first.position(17)
        buffers.first.get(applicationVersionBytes, 0, 2)
        return "${applicationVersionBytes[1].toVersionOctet()}" +
                ".${applicationVersionBytes[0].toInt().shr(4).toVersionOctet()}" +
                ".${applicationVersionBytes[0].toVersionOctet()}"
    }

    /**
     * Bit 0 of manufacturer-data byte 1. The index is absolute, so the buffer position does not
     * matter.
     */
    private fun getShakeToConnect(buffers: Pair<ByteBuffer, ByteBuffer>) : Boolean
            = (buffers.second.get(1).toInt() and 0b00001) > 0

    /**
     * Bit 1 of the same byte.
     */
    private fun getNearToConnect(buffers: Pair<ByteBuffer, ByteBuffer>) : Boolean
            = (buffers.second.get(1).toInt() and 0b00010) > 0

    /**
     * Each part is a decimal 0..15, so nibble 0xA prints "10", not "a".
     */
    private fun Byte.toVersionOctet() = (this.toInt().and(0xF)).toByte().toString()

    /**
     * The mask undoes sign extension: byte 0xA0 becomes -96, shr 4 gives -6, and -6 and 0xF is 10.
     */
    private fun Int.toVersionOctet() = (this.and(0xF)).toString()
}
