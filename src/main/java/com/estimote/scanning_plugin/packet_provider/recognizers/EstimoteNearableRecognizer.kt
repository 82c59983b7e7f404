/*
 * Recognizes manufacturer-specific data for company identifier 0x015D that is exactly 20 bytes
 * long and whose first byte is 1.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteNearableRecognizer: EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_NEARABLES_PROTOCOL_VERSION = 1

    private val ESTIMOTE_NEARABLES_FRAME_SIZE: Int = 20

    override fun recognize(result: EstimoteScanResult): Boolean {
        // getManufacturerSpecificData returns the bytes that follow the two-byte company
        // identifier, so index 0 is the first payload byte. Masking with 0xff compares the whole
        // byte, so 0x01 matches but 0x11 does not.
        return if (result.scanRecord.getManufacturerSpecificData(0x015D) != null &&
            result.scanRecord.getManufacturerSpecificData(0x015D).isNotEmpty() &&
            result.scanRecord.getManufacturerSpecificData(0x015D).size == ESTIMOTE_NEARABLES_FRAME_SIZE &&
            (result.scanRecord.getManufacturerSpecificData(0x015D)[0].toInt() and 0xff) == ESTIMOTE_NEARABLES_PROTOCOL_VERSION
        )
            true
        else
            false
    }
}
