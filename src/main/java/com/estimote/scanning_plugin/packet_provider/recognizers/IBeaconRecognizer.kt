/*
 * Recognizes iBeacon-style advertisements by inspecting manufacturer-specific data under
 * manufacturer ID 76 rather than service data.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

/**
 * iBeacon devices recognizer. Checks if device contains:
 * appleid (76), packet-length (23), appleBeaconVal1 (2), appleBeaconVal2 (21)
 */
class IBeaconRecognizer : EstimoteScanResultRecognizer {

  private val APPLE_MANUFACTURER_ID = 76
  /**
   * Counts only the bytes after the manufacturer ID, as returned by getManufacturerSpecificData.
   */
  private val MANUFACTURER_SPECIFIC_DATA_LENGTH = 23

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  override fun recognize(result: EstimoteScanResult): Boolean {
    // All four tests must hold; the 23-byte length is checked before bytes 0 and 1 are read, and a
    // missing entry stops the chain at the null test.
    return (result.scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID) != null &&
      result.scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID).size == MANUFACTURER_SPECIFIC_DATA_LENGTH &&
      result.scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID)[0].toInt() == 2 &&
      result.scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID)[1].toInt() == 21)
  }
}
