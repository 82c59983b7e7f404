/*
 * Turns scanner output into Mirror packets: recognized results are parsed, then each packet gets a
 * smoothed RSSI and a bias-corrected measured power. Smoothers are fetched per MAC address string
 * from an expiring cache. The correction is a single value held by the injected
 * AntennaBiasCorrection.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteMirrorPacket
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.MirrorScanSettings

import io.reactivex.Observable

internal class EstimoteMirrorScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<EstimoteMirrorPacket>,
        private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>,
        private val antennaBiasCorrection: AntennaBiasCorrection
) {

    /**
     * TargetApi only silences lint for Lollipop APIs; it adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: MirrorScanSettings): Observable<EstimoteMirrorPacket> =
            estimoteScanner.scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { smoothRssiAndApplyAntennaBiasCorrection(it) }

    private fun smoothRssiAndApplyAntennaBiasCorrection(packet: EstimoteMirrorPacket): EstimoteMirrorPacket {
        val smoother = rssiSmootherCache.get(packet.macAddress.address)
        // The timestamp is scaled by 1E9, so 3_000_000_000 becomes 3.0 for the smoother.
        val smoothedRssi = smoother.smooth(packet.rssi, packet.timestamp / 1E9)
        // Adds the correction to the parsed power: -60 with a correction of 3 yields -57. The
        // smoothed RSSI is truncated toward zero.
        return packet.copy(measuredPower = packet.measuredPower + antennaBiasCorrection.correction, rssi = smoothedRssi.toInt())
    }
}
