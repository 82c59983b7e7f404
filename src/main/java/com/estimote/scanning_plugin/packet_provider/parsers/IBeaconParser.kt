/*
 * Turns the Apple manufacturer data of an iBeacon advertisement into a BeaconPacket. Fixed offsets
 * give the proximity UUID, major and minor, and the measured power is always taken from the last
 * byte. The MAC address, RSSI and timestamp come from the scan result.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import com.estimote.scanning_plugin.common.toUnsignedInt
import com.estimote.scanning_plugin.packet_provider.BeaconPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class IBeaconParser : EstimoteScanResultParser<BeaconPacket> {

    private val APPLE_MANUFACTURER_ID = 0x004C

    override fun parse(result: EstimoteScanResult): BeaconPacket {
        val scanRecord = result.scanRecord
        val beaconBytes = scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID)

        // Bytes 0 and 1 are skipped, and bytes 2 to 17 form the 16-byte UUID.
        val proximityUUIDBytes = Arrays.copyOfRange(beaconBytes, 2, 18)
        val majorBytes = Arrays.copyOfRange(beaconBytes, 18, 20)
        val minorBytes = Arrays.copyOfRange(beaconBytes, 20, 22)
        // The last byte is used whatever the array length, and toInt keeps its sign, so 0xC5 gives
        // -59.
        val measuredPower = beaconBytes[beaconBytes.size - 1].toInt()

        val proximityUUIDBuffer = ByteBuffer.wrap(proximityUUIDBytes)
        // ByteBuffer reads big-endian by default, so the first 8 bytes become the most significant
        // half of the UUID.
        val proximityUUID = UUID(proximityUUIDBuffer.long, proximityUUIDBuffer.long)

        // Major and minor are big-endian unsigned 16-bit values; [0x01, 0x02] gives 258.
        val major = majorBytes[0].toUnsignedInt() * 256 + majorBytes[1].toUnsignedInt()
        val minor = minorBytes[0].toUnsignedInt() * 256 + minorBytes[1].toUnsignedInt()

        return BeaconPacket(
                proximityUUID = proximityUUID,
                major = major,
                minor = minor,
                macAddress = EstimoteMacAddress(result.device.address),
                measuredPower = measuredPower,
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot
        )
    }
}
