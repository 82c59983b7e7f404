/*
 * Produces connectivity packets from scans that the iBeacon recognizer accepts, with each packet's
 * rssi smoothed per device. The scanner's stream is filtered, parsed, then passed through a
 * smoother looked up in the expiration cache by MAC address; the copy changes only rssi and keeps
 * every other field.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.ConnectivityScanSettings

import io.reactivex.Observable

internal class EstimoteConnectivityIBeaconScanUseCase constructor(
    private val estimoteScanner: EstimoteScanner,
    private val iBeaconRecognizer: EstimoteScanResultRecognizer,
    private val parser: EstimoteScanResultParser<EstimoteConnectivityPacket>,
    private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: ConnectivityScanSettings): Observable<EstimoteConnectivityPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter { iBeaconRecognizer.recognize(it) }
            .map(parser::parse)
            .map { it.smoothRssi() }

    // Timestamp is in nanoseconds; the smoother expects seconds.
    private fun EstimoteConnectivityPacket.smoothRssi(): EstimoteConnectivityPacket {
        return rssiSmootherCache
            .get(macAddress.address)
            .smooth(rssi, timestamp / 1E09)
            .let { smoothedRssi -> copy(rssi = smoothedRssi.toInt()) }
    }

}
