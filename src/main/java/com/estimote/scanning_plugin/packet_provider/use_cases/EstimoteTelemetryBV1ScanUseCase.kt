/*
 * Turns raw scan results into telemetry frame B packets with smoothed RSSI. The scanner stream is
 * filtered by the recognizer, the accepted results are parsed, and each packet's RSSI is replaced
 * by the output of a smoother kept per shortId in an expiration cache.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi

import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

import io.reactivex.Observable

internal class EstimoteTelemetryBV1ScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteTelemetryFrameBPacket>,
        private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>
) {
    /**
     * Recognition runs before parsing, so the parser only sees results the recognizer accepted.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteTelemetryScanSettings): Observable<EstimoteTelemetryFrameBPacket> =
            estimoteScanner
                    .scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { it.smoothRssi() }

    private fun EstimoteTelemetryFrameBPacket.smoothRssi(): EstimoteTelemetryFrameBPacket {
        // A separate smoother per shortId keeps each beacon's smoothing history apart from the
        // others.
        val rssiSmoother = rssiSmootherCache [ shortId ]
        // Dividing by one billion turns a timestamp of 2_500_000_000 into 2.5, the time value the
        // smoother works with.
        val smoothedRssi = rssiSmoother.smooth(rssi, timestamp / 1000000000.0)
        return copy(rssi = smoothedRssi.toInt())
    }
}
