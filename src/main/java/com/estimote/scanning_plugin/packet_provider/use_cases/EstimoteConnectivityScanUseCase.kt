/*
 * Produces connectivity packets from scan results with signal strength smoothed per device. Each
 * result from the scanner is checked by the recognizer, parsed, and its rssi replaced by the value
 * that a cache-held smoother returns for the packet's MAC address.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.ConnectivityScanSettings

import io.reactivex.Observable

internal class EstimoteConnectivityScanUseCase constructor(
    private val estimoteScanner: EstimoteScanner,
    private val recognizer: EstimoteScanResultRecognizer,
    private val parser: EstimoteScanResultParser<EstimoteConnectivityPacket>,
    private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>
) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: ConnectivityScanSettings): Observable<EstimoteConnectivityPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter(recognizer::recognize)
            .map(parser::parse)
            .map { it.smoothRssi() }

    // Timestamp is in nanoseconds; the smoother expects seconds.
    private fun EstimoteConnectivityPacket.smoothRssi(): EstimoteConnectivityPacket {
        // Each device's readings go to the smoother stored under its own address string, and if
        // the smoother yields a fraction, toInt() drops it, so -61.7 becomes -61.
        return rssiSmootherCache
            .get(macAddress.address)
            .smooth(rssi, timestamp / 1E09)
            .let { smoothedRssi -> copy(rssi = smoothedRssi.toInt()) }
    }

}
