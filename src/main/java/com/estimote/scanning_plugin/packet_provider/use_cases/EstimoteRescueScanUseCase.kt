/*
 * Turns scanner output into Rescue packets: recognized scan results are parsed and each packet's
 * RSSI is replaced by a smoothed value. Smoothers are fetched from an expiring cache keyed by MAC
 * address string.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteRescuePacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteRescueScanSettings

import io.reactivex.Observable

class EstimoteRescueScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteRescuePacket>,
        private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    /**
     * Parsing only ever sees results the recognizer accepted, because filter precedes map.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteRescueScanSettings): Observable<EstimoteRescuePacket> =
            estimoteScanner.scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { smoothRssi(it) }

    private fun smoothRssi(packet: EstimoteRescuePacket): EstimoteRescuePacket {
        val smoother = rssiSmootherCache.get(packet.macAddress.address)
        // The timestamp is divided by 1E9, so 4_000_000_000 reaches the smoother as 4.0.
        val smoothedRssi = smoother.smooth(packet.rssi, packet.timestamp / 1E9)
        // toInt truncates -59.7 to -59.
        return packet.copy(rssi = smoothedRssi.toInt())
    }
}
