/*
 * Scans for UWB packets and smooths their RSSI. Raw results are filtered by the recognizer and
 * parsed, and each packet then gets an RSSI smoothed by a smoother cached under its MAC address
 * string.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi

import com.estimote.scanning_plugin.packet_provider.EstimoteUwbPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.UwbScanSettings

import io.reactivex.Observable

internal class EstimoteUwbScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteUwbPacket>,
        private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>
) {
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: UwbScanSettings): Observable<EstimoteUwbPacket> =
            estimoteScanner
                    .scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { it.smoothRssi() }

    private fun EstimoteUwbPacket.smoothRssi(): EstimoteUwbPacket {
        // The smoother is keyed by the MAC address string rather than by shortId, so each physical
        // device keeps its own history.
        val rssiSmoother = rssiSmootherCache [ macAddress.address ]
        // Dividing by one billion turns a timestamp of 3_000_000_000 into 3.0 before it reaches
        // the smoother.
        val smoothedRssi = rssiSmoother.smooth(rssi, timestamp / 1000000000.0)
        // copy keeps every other parsed field and replaces only the RSSI with the truncated
        // smoothed value.
        return copy(rssi = smoothedRssi.toInt())
    }
}
