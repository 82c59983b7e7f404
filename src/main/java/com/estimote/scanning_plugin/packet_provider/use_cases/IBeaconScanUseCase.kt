/*
 * Scans for iBeacon packets and adjusts their signal values. Recognized results are parsed, and
 * then each packet's RSSI is smoothed by a smoother cached per MAC address and its measured power
 * is shifted by the antenna bias correction.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi

import com.estimote.scanning_plugin.packet_provider.BeaconPacket
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.IBeaconScanSettings

import io.reactivex.Observable

internal class IBeaconScanUseCase(
        private val estimoteScanner: EstimoteScanner,
        private val recognizer: EstimoteScanResultRecognizer,
        private val parser: EstimoteScanResultParser<BeaconPacket>,
        private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>,
        private val antennaBiasCorrection: AntennaBiasCorrection
) {
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: IBeaconScanSettings): Observable<BeaconPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter { recognizer.recognize(it) }
            .map { parser.parse(it) }
            .map { it.smoothRssiAndApplyAntennaBiasCorrection() }

    private fun BeaconPacket.smoothRssiAndApplyAntennaBiasCorrection(): BeaconPacket {
        // Each MAC address string has its own smoother, so readings from different beacons never
        // mix.
        val rssiSmoother = rssiSmootherCache [ macAddress.address ]
        // A timestamp of 4_500_000_000 divided by one billion reaches the smoother as 4.5.
        val smoothedRssi = rssiSmoother.smooth(rssi, timestamp / 1000000000.0)

        // The correction is added to the freshly parsed measured power on every packet, so it
        // never builds up over time. For example, -59 with a correction of 2 becomes -57.
        return copy(
                rssi = smoothedRssi.toInt(),
                measuredPower = measuredPower + antennaBiasCorrection.correction
        )
    }
}
