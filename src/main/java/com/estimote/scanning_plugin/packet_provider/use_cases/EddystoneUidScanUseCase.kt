/*
 * Turns raw scan results into Eddystone-UID packets with smoothed signal strength. Results pass
 * the recognizer, are parsed, and each packet's rssi is replaced by the output of a smoother
 * fetched from the expiration cache by the packet's MAC address.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EddystoneUidPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EddystoneScanSettings

import io.reactivex.Observable

internal class EddystoneUidScanUseCase constructor(
    private val estimoteScanner: EstimoteScanner,
    private val recognizer: EstimoteScanResultRecognizer,
    private val parser: EstimoteScanResultParser<EddystoneUidPacket>,
    private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EddystoneScanSettings): Observable<EddystoneUidPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter(recognizer::recognize)
            .map(parser::parse)
            .map { it.smoothRssi() }

    // Timestamp is in nanoseconds; the smoother expects seconds.
    private fun EddystoneUidPacket.smoothRssi(): EddystoneUidPacket {
        // Keying by MAC address gives each beacon its own smoothing history, and a timestamp of
        // 2_500_000_000 reaches the smoother as 2.5.
        return rssiSmootherCache
            .get(macAddress.address)
            .smooth(rssi, timestamp / 1E09)
            .let { smoothedRssi -> copy(rssi = smoothedRssi.toInt()) }
    }
}
