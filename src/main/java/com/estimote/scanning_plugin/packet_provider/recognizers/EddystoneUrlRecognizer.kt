/*
 * Decides whether a scan result carries an Eddystone URL frame. The record must list the Eddystone
 * service UUID 0xFEAA, hold non-empty service data under it, and have 0x1 in the high nibble of
 * the first data byte. recognize joins the two private checks with &&, so the frame-type byte is
 * read only after the presence checks pass.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EddystoneUrlRecognizer : EstimoteScanResultRecognizer {

    private val EDDYSTONE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"))

    /**
     * Compared with the first byte masked by 0xF0, so first bytes 0x10 and 0x1F match while 0x00
     * does not.
     */
    private val EDDYSTONE_URL_FRAME_TYPE: Int = 0x10

    override fun recognize(result: EstimoteScanResult):Boolean {
       return result.isEddystone() && result.isEddystoneUrlPacket()
    }

    private fun EstimoteScanResult.isEddystone() =
        if (
            scanRecord.serviceUuids?.contains(EDDYSTONE_SERVICE_UUID) ?: false &&
            scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID) != null &&
            scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID).isNotEmpty()
        )
            true
        else
            false

    /**
     * Reads [0] without checking anything itself, so it may only run after isEddystone has
     * returned true.
     */
    private fun EstimoteScanResult.isEddystoneUrlPacket(): Boolean =
        (scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID)[0].toInt() and 0xF0) == EDDYSTONE_URL_FRAME_TYPE
}
