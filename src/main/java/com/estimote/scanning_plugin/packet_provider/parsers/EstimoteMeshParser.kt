/*
 * Decodes an Estimote mesh advertisement from the service data stored under ESTIMOTE_SERVICE_UUID
 * into an EstimoteMeshPacket, and adds the device address, RSSI and timestamp taken straight from
 * the scan result. parse wraps the service bytes once and hands the same ByteBuffer to each
 * getter. Every getter sets an absolute position before its relative read, so their order in parse
 * does not matter even though they share the buffer's position. Fields sit at fixed offsets from
 * byte 1 to byte 19, so the service data must reach byte 19 or a read throws.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMeshPacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteMeshParser : EstimoteScanResultParser<EstimoteMeshPacket> {

    override fun parse(result: EstimoteScanResult): EstimoteMeshPacket {
        // The ByteBuffer is local to this call, so parses running at the same time on one instance
        // do not share position state.
        val serviceData = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
        return EstimoteMeshPacket(
            getDeviceId(serviceData),
            getReportHash(serviceData),
            getMeshId(serviceData),
            getSettingsVersion(serviceData),
            getAppVersion(serviceData),
            getBootloaderVersion(serviceData),
            EstimoteMacAddress(result.device.address),
            result.rssi,
            result.timestampNanosSinceBoot
        )
    }

    /**
     * A property initialiser runs at construction, so this is set before any parse call even
     * though it is declared after parse.
     */
    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private fun getDeviceId(buffer: ByteBuffer): String {
        val array = ByteArray(4)
        buffer.position(1)
        buffer.get(array, 0, 4)
        return array.toHex()
    }

    private fun getReportHash(buffer: ByteBuffer): String {
        val array = ByteArray(4)
        buffer.position(5)
        buffer.get(array, 0, 4)
        return array.toHex()
    }

    private fun getMeshId(buffer: ByteBuffer): Int {
        val array = ByteArray(4)
        buffer.position(9)
        buffer.get(array, 0, 4)
        // The four bytes are copied in order and then reread little-endian, so bytes 01 00 00 00
        // give 1.
        return ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN).int
    }

    private fun getSettingsVersion(buffer: ByteBuffer): Int {
        val array = ByteArray(4)
        buffer.position(13)
        buffer.get(array, 0, 4)
        return ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN).int
    }

    private fun getAppVersion(buffer: ByteBuffer): String {
        val array = ByteArray(2)
        buffer.position(17)
        buffer.get(array, 0, 2)
        // Major is the low nibble of byte 18, minor is the high nibble of byte 17, and patch is
        // its low nibble, so 17=0x34 and 18=0x12 give "2.3.4".
        return "${array[1].toVersionOctet()}." +
               "${(array[0].toInt() shr 4).toVersionOctet()}." +
               "${array[0].toVersionOctet()}"
    }

    private fun getBootloaderVersion(buffer: ByteBuffer): String {
        val array = ByteArray(2)
        buffer.position(18)
        buffer.get(array, 0, 2)
        // Reads bytes 18 and 19: the high and then low nibble of byte 19, then the high nibble of
        // byte 18, so 18=0x50 and 19=0x12 give "1.2.5".
        return "${(array[1].toInt() shr 4).toVersionOctet()}." +
               "${array[1].toVersionOctet()}." +
               "${(array[0].toInt() shr 4).toVersionOctet()}"
    }

    /**
     * Keeps only the low four bits and prints them in decimal, so each part ranges from 0 to 15,
     * and the mask also drops the sign of a negative byte.
     */
    private fun Byte.toVersionOctet() = (this.toInt() and 0x0F).toByte().toString()
    /**
     * Used after shr 4, where a negative byte has been sign-extended; the 0x0F mask removes those
     * extra bits, so 0xF3 becomes -13, shr 4 gives -1, and the mask leaves 15.
     */
    private fun Int.toVersionOctet() = (this and 0x0F).toString()
}
