/*
 * Matches service data under UUID 0xFE9A whose first byte is exactly 0x90, at any length.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteRemoteLocationRecognizer: EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    /**
     * Unlike the nibble-based checks in this package, recognize compares the whole first byte,
     * masked with 0xff, which turns the signed byte -112 into 144 (0x90). Because 0x90 has a low
     * nibble of 0, such a packet also passes the frame-type check in
     * EstimoteConnectivityRecognizer.
     */
    private val ESTIMOTE_REMOTE_LOCATION_FRAME_TYPE: Int = 0x90

    override fun recognize(result: EstimoteScanResult): Boolean {
        return if (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            (result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0xff) == ESTIMOTE_REMOTE_LOCATION_FRAME_TYPE
        )
            true
        else
            false
    }
}
