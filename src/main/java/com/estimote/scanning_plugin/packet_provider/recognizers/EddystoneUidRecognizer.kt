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
     * Eddystone frame type sits in the high nibble of the first service-data byte; UID is 0x00.
     */
    private val EDDYSTONE_UID_FRAME_TYPE: Int = 0x00

    /**
     * Only UID frames match, not URL, TLM or EID ones. A null UUID list gives false.
     */
    override fun recognize(result: EstimoteScanResult):Boolean {
        return if (
            result.scanRecord.serviceUuids?.contains(EDDYSTONE_SERVICE_UUID) ?: false &&
            result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID).isNotEmpty() &&
            (result.scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID)[0].toInt() and 0xF0) == EDDYSTONE_UID_FRAME_TYPE
        )
            true
        else
            false
    }
}
