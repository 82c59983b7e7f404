/*
 * Accepts service data under UUID 0xFE9A that is exactly 19 bytes long and whose first byte has a
 * low nibble of 6.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteMirrorRecognizer: EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_MIRROR_FRAME_TYPE: Int = 0x6

    private val ESTIMOTE_MIRROR_FRAME_SIZE: Int = 19

    override fun recognize(result: EstimoteScanResult): Boolean {
        // A 19-byte payload starting with 0x16 or 0x06 matches, while an otherwise identical
        // 20-byte payload does not. The high nibble of the first byte is never examined.
        return if(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_MIRROR_FRAME_SIZE &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F == ESTIMOTE_MIRROR_FRAME_TYPE)
            true
        else
            false
    }
}
