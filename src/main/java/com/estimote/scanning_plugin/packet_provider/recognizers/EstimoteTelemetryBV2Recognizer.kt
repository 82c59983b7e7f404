/*
 * Recognizes version 2 telemetry subframe B frames. It checks, in order, that service data exists
 * for the service UUID, is 20 bytes long, has subframe bits 1 in byte 9, version 2 in the high
 * nibble of byte 0 and type 2 in its low nibble.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryBV2Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    private val ESTIMOTE_TELEMETRY_V2_FRAME_SIZE = 20
    private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
    private val ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE = 0x01
    private val ESTIMOTE_TELEMETRY_V2_VERSION = 0x02

    override fun recognize(result: EstimoteScanResult) : Boolean {

        // Example: 20 bytes with byte 0 = 0x22 and byte 9 = 0x01 returns true, while byte 0 = 0x02
        // fails on the version test.
        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V2_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V2_VERSION &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
    }
}
