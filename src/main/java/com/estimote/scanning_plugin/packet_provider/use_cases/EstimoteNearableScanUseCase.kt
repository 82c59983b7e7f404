/*
 * Turns scanner output into Nearable packets: recognized results are parsed and each packet's RSSI
 * is smoothed. Unlike the MAC-keyed pipelines, the smoother cache is keyed by the packet's
 * deviceId.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteNearablePacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.NearableScanSettings

import io.reactivex.Observable

class EstimoteNearableScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteNearablePacket>,
        private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    /**
     * The recognizer filter must come first so parse only receives results it can handle.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: NearableScanSettings): Observable<EstimoteNearablePacket> =
            estimoteScanner.scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { smoothRssi(it) }

    private fun smoothRssi(packet: EstimoteNearablePacket): EstimoteNearablePacket {
        // Keyed by deviceId, so smoothing state follows the device identifier rather than its MAC
        // address.
        val smoother = rssiSmootherCache.get(packet.deviceId)
        val smoothedRssi = smoother.smooth(packet.rssi, packet.timestamp / 1E9)
        // toInt truncates the smoothed Double toward zero, turning -71.9 into -71.
        return packet.copy(rssi = smoothedRssi.toInt())
    }
}
