/*
 * Recognizes service data under UUID 0xFE9A that is exactly 19 bytes long and whose first byte has
 * a low nibble of 1.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteLocationV1Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_LOCATION_FRAME_TYPE: Int = 0x1

    /**
     * This is an exact length, not a minimum, so 18- or 20-byte payloads with frame type 1 are
     * rejected.
     */
    private val ESTIMOTE_LOCATION_V1_FRAME_SIZE: Int = 19

    override fun recognize(result: EstimoteScanResult): Boolean {
        // The checks run left to right and stop at the first false one, so [0] is read only once
        // the data is known to be non-empty. A first byte of 0x21 passes, since 0x21 and 0xF is 1.
        return if (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_LOCATION_V1_FRAME_SIZE &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF == ESTIMOTE_LOCATION_FRAME_TYPE
        )
            true
        else
            false
    }
}
