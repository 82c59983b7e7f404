package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EddystoneUidRecognizer : EstimoteScanResultRecognizer {

    /**
     * 16-bit UUID 0xFEAA expanded with the Bluetooth base UUID.
     */
    private val EDDYSTONE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"))

    /**
     * The frame type byte is never read, so any Eddystone packet with non-empty service data
     * matches. A null UUID list gives false.
     */
    override fun recognize(result: EstimoteScanResult):Boolean {
        return if (
            result.scanRecord.serviceUuids?.contains(EDDYSTONE_SERVICE_UUID) ?: false &&
            result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID).isNotEmpty()
        )
            true
        else
            false
    }
}
