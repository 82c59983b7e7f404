/*
 * Returns true for scan results whose service data under the service UUID is a 20-byte telemetry
 * frame of version 2 whose byte 9 marks subframe A. It differs from the version 2 B recognizer
 * only in the expected value of the two low bits of byte 9.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryAV2Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    /**
     * Twenty bytes is also the length the B and UWB recognizers require, so size alone does not
     * separate these frames.
     */
    private val ESTIMOTE_TELEMETRY_V2_FRAME_SIZE = 20
    private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
    private val ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE = 0x00
    private val ESTIMOTE_TELEMETRY_V2_VERSION = 0x02

    override fun recognize(result: EstimoteScanResult) : Boolean {

        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V2_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V2_VERSION &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
    }
}
