/*
 * Accepts a scan result when its service data under the service UUID is 20 bytes long and the low
 * nibble of byte 0 equals 4.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteUwbRecognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    /**
     * Telemetry frames carry 2 in this nibble, so they never match here.
     */
    private val ESTIMOTE_UWB_FRAME_TYPE = 0x04
    private val ESTIMOTE_UWB_FRAME_SIZE = 20

    override fun recognize(result: EstimoteScanResult) : Boolean {

        // Unlike the telemetry recognizers, neither the high nibble of byte 0 nor byte 9 is
        // examined, so any version value passes.
        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_UWB_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_UWB_FRAME_TYPE
    }
}
