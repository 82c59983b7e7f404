/*
 * Matches advertisements that meet three conditions: they carry non-empty manufacturer data for
 * Apple's company ID 0x004C, they advertise the device name "EST" or "estimote" in any letter
 * case, and they have bit 0x02 set in the advertising flags. All three must hold, and a null
 * device name fails both name comparisons.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.bluetooth.le.ScanRecord
import android.os.Build
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer

class EstimoteConnectivityIBeaconRecognizer: EstimoteScanResultRecognizer {

    private val APPLE_MANUFACTURER_ID = 0x004c

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun recognize(result: EstimoteScanResult): Boolean {
        val scanRecord = result.scanRecord

        if (scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID) != null &&
            scanRecord.getManufacturerSpecificData(APPLE_MANUFACTURER_ID).isNotEmpty() &&
            (scanRecord.deviceName.equals("EST", true) ||
                    scanRecord.deviceName.equals("estimote", true)) &&
            scanRecord.isConnectivity()
        )
            return true
        else
            return false
    }

    /**
     * Masks the flags value with 0x02, so flags 0x06 pass and 0x04 fail.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun ScanRecord.isConnectivity(): Boolean = this.advertiseFlags and 0x02 == 0x02

}
