/*
 * Identifies version 0 telemetry subframe B frames. The service data under the service UUID must
 * be 20 bytes. Byte 0 must carry type 2 in its low nibble and version 0 in its high nibble, and
 * byte 9 masked with 0x03 must equal 1.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryBV0Recognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

    private val ESTIMOTE_TELEMETRY_V0_FRAME_SIZE = 20
    private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
    /**
     * Compared against byte 9 and 0x03; for example byte 9 = 0x05 gives 0x05 and 0x03 = 1, a B
     * subframe, while 0x04 gives 0, an A subframe.
     */
    private val ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE = 0x01
    private val ESTIMOTE_TELEMETRY_V0_VERSION = 0x00

    override fun recognize(result: EstimoteScanResult) : Boolean {

        return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
                result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V0_FRAME_SIZE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_B_TYPE &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V0_VERSION &&
                (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
    }
}
