/*
 * Checks one scan result for a 20-byte telemetry subframe B frame of version 1 in the service data
 * keyed by the service UUID, returning false as soon as any condition in the chain fails.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryBV1Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    /**
     * Same 20-byte length as the version 0 and version 2 B frames; only the high nibble of byte 0
     * tells them apart.
     */
    private val ESTIMOTE_TELEMETRY_V1_FRAME_SIZE = 20
    private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
    private val ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE = 0x01
    private val ESTIMOTE_TELEMETRY_V1_VERSION = 0x01

    override fun recognize(result: EstimoteScanResult) : Boolean {

        // A missing entry for the UUID yields null and stops the chain at the first test, before
        // any index is read.
        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V1_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V1_VERSION &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
    }
}
