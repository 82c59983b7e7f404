/*
 * Accepts service data under UUID 0xFE9A whose first byte has a low nibble of 0xE, with no length
 * check.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteSecureRecognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    /**
     * Only the low nibble is compared, so first bytes 0x0E, 0x1E and 0xFE all match, while 0xE0
     * does not because its low nibble is 0.
     */
    private val ESTIMOTE_SECURE_PREFIX = 0xE

    override fun recognize(result: EstimoteScanResult): Boolean {
        return if (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F) == ESTIMOTE_SECURE_PREFIX
        )
            true
        else
            false
    }
}
