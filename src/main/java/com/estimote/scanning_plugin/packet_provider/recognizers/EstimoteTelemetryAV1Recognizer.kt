/*
 * Matches scan results whose service data under the service UUID is a 17-byte frame with type 2 in
 * the low nibble of byte 0, version 1 in its high nibble, and subframe bits 0 in byte 9. The one
 * recognize method returns true only when all of these hold.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryAV1Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    private val ESTIMOTE_TELEMETRY_V1_FRAME_SIZE = 17
    private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
    private val ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE = 0x00
    private val ESTIMOTE_TELEMETRY_V1_VERSION = 0x01

    override fun recognize(result: EstimoteScanResult) : Boolean {

        // Example: byte 0 = 0x12 gives (0x12 and 0xF0) shr 4 = 1 and 0x12 and 0x0F = 2, so it
        // passes; masking after toInt also drops the sign extension of negative bytes.
        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V1_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V1_VERSION &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
    }
}
