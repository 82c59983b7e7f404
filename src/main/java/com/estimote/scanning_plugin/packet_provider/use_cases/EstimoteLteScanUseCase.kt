/*
 * Produces LTE beacon packets from scan results with per-device smoothed rssi. Results the
 * recognizer accepts are parsed, then each packet is copied with rssi replaced by the value that a
 * smoother from the expiration cache returns.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteLteBeaconPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.LteBeaconScanSettings

import io.reactivex.Observable

internal class EstimoteLteScanUseCase constructor(
    private val estimoteScanner: EstimoteScanner,
    private val recognizer: EstimoteScanResultRecognizer,
    private val parser: EstimoteScanResultParser<EstimoteLteBeaconPacket>,
    private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: LteBeaconScanSettings): Observable<EstimoteLteBeaconPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter(recognizer::recognize)
            .map(parser::parse)
            .map { it.smoothRssi() }

    // Timestamp is in nanoseconds; the smoother expects seconds.
    private fun EstimoteLteBeaconPacket.smoothRssi(): EstimoteLteBeaconPacket {
        // The smoother is looked up by MAC address, so packets from one beacon reuse that beacon's
        // smoother while the cache holds its entry, and other beacons use their own.
        return rssiSmootherCache
            .get(macAddress.address)
            .smooth(rssi, timestamp / 1E09)
            .let { smoothedRssi -> copy(rssi = smoothedRssi.toInt()) }
    }

}
