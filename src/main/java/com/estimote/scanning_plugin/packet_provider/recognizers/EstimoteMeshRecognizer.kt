/*
 * Accepts service data under UUID 0xFE9A that is exactly 20 bytes long and has a low nibble of 5
 * in its first byte.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteMeshRecognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_MESH_FRAME_TYPE: Int = 0x5

    private val ESTIMOTE_MESH_FRAME_SIZE = 20

    override fun recognize(result: EstimoteScanResult): Boolean {
        // The length is compared exactly, so a 19- or 21-byte payload starting with 0x05 is
        // rejected. A 20-byte payload starting with 0xA5 passes, because only bits 0x0F count, and
        // isNotEmpty guards the [0] read.
        return if (
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_MESH_FRAME_SIZE &&
            (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_MESH_FRAME_TYPE)
            true
        else
            false
    }
}
