/*
 * Accepts any scan result whose service data under the 16-bit UUID 0xFE9A is non-empty and whose
 * first byte has a low nibble of 0. The data's length and the first byte's high nibble are not
 * checked.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteConnectivityRecognizer: EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_CONNECTIVITY_FRAME_TYPE: Int = 0x0

    override fun recognize(result: EstimoteScanResult): Boolean {
        // The isNotEmpty check must stay before the [0] read, or empty data would throw an index
        // exception. First bytes 0x00, 0x10 and 0x90 all match, because only bits 0x0F are
        // compared.
        return if (
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F == ESTIMOTE_CONNECTIVITY_FRAME_TYPE
        )
            true
        else
            false
    }
}
