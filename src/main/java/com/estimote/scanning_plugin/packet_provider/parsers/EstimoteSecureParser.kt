/*
 * Turns a scan result from an Estimote device into an EstimoteSecurePacket. The device address,
 * RSSI and boot-relative timestamp are copied, and the encrypted frame is passed on without being
 * parsed.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteSecurePacket
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser
import java.util.UUID

/**
 * The secure frame is encrypted, so its whole Estimote service data is handed on as the payload.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteSecureParser : EstimoteScanResultParser<EstimoteSecurePacket> {

    /**
     * The service data is looked up under the 16-bit UUID FE9A, written out in full on the
     * Bluetooth base UUID.
     */
    private val ESTIMOTE_SERVICE_UUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    /**
     * The payload keeps every byte of the service data, including the frame's leading byte; the
     * end-to-end test expects it to start with 0x1E.
     */
    override fun parse(result: EstimoteScanResult): EstimoteSecurePacket =
        EstimoteSecurePacket(
            macAddress = EstimoteMacAddress(result.device.address),
            rssi = result.rssi,
            timestamp = result.timestampNanosSinceBoot,
            payload = result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)
        )
}
