/*
 * Decides whether a scan result carries a version 0, subframe A telemetry frame under the service
 * UUID below. The single recognize method reads that UUID's service data. It requires exactly 16
 * bytes, type 2 in the low nibble of byte 0, version 0 in its high nibble, and subframe bits 0 in
 * byte 9.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class EstimoteTelemetryAV0Recognizer : EstimoteScanResultRecognizer {

  private val ESTIMOTE_SERVICE_UUID =
    ParcelUuid.fromString("0000FE9A-0000-1000-8000-00805F9B34FB")

  private val ESTIMOTE_TELEMETRY_V0_FRAME_SIZE = 16
  private val ESTIMOTE_TELEMETRY_FRAME_TYPE = 0x02
  private val ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE = 0x00
  private val ESTIMOTE_TELEMETRY_V0_VERSION = 0x00

  override fun recognize(result: EstimoteScanResult) : Boolean {

    // The && chain short-circuits, so the null and size checks must stay ahead of the indexed
    // reads; byte 9 is read only once the size is known to be 16.
    return result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
      result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
      result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).size == ESTIMOTE_TELEMETRY_V0_FRAME_SIZE &&
      (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[9].toInt() and 0x03) == ESTIMOTE_TELEMETRY_SUBFRAME_A_TYPE &&
      (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xF0).shr(4) == ESTIMOTE_TELEMETRY_V0_VERSION &&
      (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_TELEMETRY_FRAME_TYPE
  }
}
