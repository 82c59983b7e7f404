/*
 * Turns Estimote mirror service data into an EstimoteMirrorPacket by combining fields read at
 * fixed offsets with the address, RSSI and timestamp of the scan result. Only getDeviceId moves
 * the buffer's position, and the other getters use absolute reads, so the order of calls inside
 * run does not matter. The service data must hold at least 19 bytes, since byte 18 is the last one
 * read.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMirrorPacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteMirrorParser : EstimoteScanResultParser<EstimoteMirrorPacket> {

    override fun parse(result: EstimoteScanResult): EstimoteMirrorPacket =
        ByteBuffer
            .wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
            .run {
                EstimoteMirrorPacket(
                    deviceId = getDeviceId(this),
                    macAddress = EstimoteMacAddress(result.device.address),
                    protocolVersion = getProtocolVersion(this),
                    measuredPower = getMeasuredPower(this),
                    rssi = result.rssi,
                    accessControl = getAccessControl(this),
                    timestamp = result.timestampNanosSinceBoot
                )
            }

    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private fun getProtocolVersion(buffer: ByteBuffer): Int =
        (buffer.get(0).toInt() and 0xF0).shr(4)

    private fun getMeasuredPower(buffer: ByteBuffer): Int =
        buffer.get(17).toInt()

    private fun getAccessControl(buffer: ByteBuffer): Boolean =
        (buffer.get(18).toInt() and 0x80) > 0

    /**
     * Copies the 16 bytes at offsets 1 to 16 and turns them into a string with toHex.
     */
    private fun getDeviceId(buffer: ByteBuffer): String =
        ByteArray(16)
            .also { buffer.position(1); buffer.get(it, 0, 16) }
            .toHex()
}
