package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

import io.reactivex.Observable

/**
 * Provides new Estimote Telemetry frame "B" scans.
 */
internal class EstimoteTelemetryBV0ScanUseCase(private val estimoteScanner: EstimoteScanner,
                                               private val recognizer: EstimoteScanResultRecognizer,
                                               private val parser: EstimoteScanResultParser<EstimoteTelemetryFrameBPacket>,
                                               private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>) {

    /**
     * Returns a new Observable.
     * When subscribed, it starts a device scan, keeps recognized results, parses them
     * and emits packets with smoothed RSSI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteTelemetryScanSettings): Observable<EstimoteTelemetryFrameBPacket> =
            estimoteScanner.scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { smoothRssi(it) }

    /**
     * Returns [packet]'s copy containing smoothed out RSSI.
     */
    private fun smoothRssi(packet: EstimoteTelemetryFrameBPacket): EstimoteTelemetryFrameBPacket {
        // Smoothers are looked up by shortId, so each device keeps its own RSSI history. Packets
        // that share a shortId feed the same smoother.
        val smoother = rssiSmootherCache.get(packet.shortId)
        // Dividing by a Double literal keeps the fraction, e.g. 2 500 000 000 becomes 2.5 instead
        // of 2.
        val smoothedRssi = smoother.smooth(packet.rssi, packet.timestamp / 1000000000.0)
        // toInt truncates toward zero, so -67.8 becomes -67. copy leaves every other field of the
        // parsed packet unchanged.
        return packet.copy(rssi = smoothedRssi.toInt())
    }
}
