/*
 * Rebuilds the broadcast URL from an Eddystone-URL frame by expanding the scheme byte and each
 * compressed suffix byte. It returns the URL with the sender's MAC, RSSI and timestamp.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.os.ParcelUuid
import com.estimote.internal_plugins_api.scanning.EddystoneUrl
import com.estimote.scanning_plugin.packet_provider.EddystoneUrlPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser

/**
 * Eddystone-URL frame (service data under 0xFEAA): byte 0 frame type 0x10, byte 1 TX power,
 * byte 2 URL scheme, then the URL, where bytes 0x00-0x0D stand for common endings.
 */
class EddystoneUrlParser : EstimoteScanResultParser<EddystoneUrl>{

    private val EDDYSTONE_SERVICE_UUID = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")
    private val SCHEMES = listOf("http://www.", "https://www.", "http://", "https://")
    private val EXPANSIONS = listOf(".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov")

    override fun parse(result: EstimoteScanResult): EddystoneUrl {
        val data = result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID)
        val url = StringBuilder(SCHEMES[data[2].toInt()])
        for (index in 3 until data.size) {
            // Masking with 0xFF keeps bytes above 0x7F positive, so they become chars 128..255
            // rather than negative codes.
            val code = data[index].toInt() and 0xFF
            // Codes 0..13 expand through EXPANSIONS; any other code is appended as a char. E.g.
            // 'a', 'b', 0x07 gives "ab.com".
            url.append(EXPANSIONS.getOrNull(code) ?: code.toChar().toString())
        }
        return EddystoneUrlPacket(url.toString(), EstimoteMacAddress(result.device.address),
                result.rssi, result.timestampNanosSinceBoot)
    }
}
