/*
 * Builds a stream of frame B telemetry packets with smoothed RSSI. Scan results pass the
 * recognizer, are parsed into packets, and then get their RSSI smoothed by a per-shortId smoother
 * that is looked up in a shared expiration cache.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi

import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

import io.reactivex.Observable

internal class EstimoteTelemetryBV2ScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteTelemetryFrameBPacket>,
        private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>
) {
    /**
     * Each emitted packet is a new copy, and only its RSSI differs from what the parser produced.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteTelemetryScanSettings): Observable<EstimoteTelemetryFrameBPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter { recognizer.recognize(it) }
            .map { parser.parse(it) }
            .map { it.smoothRssi() }

    private fun EstimoteTelemetryFrameBPacket.smoothRssi(): EstimoteTelemetryFrameBPacket {
        val rssiSmoother = rssiSmootherCache [ shortId ]
        // The timestamp is divided by one billion, so 1_000_000_000 reaches the smoother as 1.0.
        val smoothedRssi = rssiSmoother.smooth(rssi, timestamp / 1000000000.0)
        // The smoothed value is truncated by toInt, so a fractional result such as -67.8 becomes
        // -67.
        return copy(rssi = smoothedRssi.toInt())
    }
}
