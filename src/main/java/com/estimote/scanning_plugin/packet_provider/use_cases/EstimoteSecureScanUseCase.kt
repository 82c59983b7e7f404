package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteSecurePacket
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteSecureScanSettings

import io.reactivex.Observable

/**
 * Provides new secure scans.
 */
internal class EstimoteSecureScanUseCase(private val estimoteScanner: EstimoteScanner,
                                         private val recognizer: EstimoteScanResultRecognizer,
                                         private val parser: EstimoteScanResultParser<EstimoteSecurePacket>,
                                         private val rssiSmootherCache: ExpirationCache<in String, RssiSmoother>) {

    /**
     * Returns a new Observable.
     * When subscribed, it starts a device scan, keeps recognized results, parses them
     * and emits packets with smoothed RSSI.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteSecureScanSettings): Observable<EstimoteSecurePacket> =
            estimoteScanner.scan(scanSettings)
                    .filter { recognizer.recognize(it) }
                    .map { parser.parse(it) }
                    .map { smoothRssi(it) }

    /**
     * Returns [packet]'s copy containing smoothed out RSSI.
     */
    private fun smoothRssi(packet: EstimoteSecurePacket): EstimoteSecurePacket {
        // Smoothers are looked up by MAC address string, so each device keeps its own RSSI history
        // and readings from different devices never mix.
        val smoother = rssiSmootherCache.get(packet.macAddress.address)
        // Dividing by a Double literal keeps the fraction, e.g. 2 500 000 000 becomes 2.5 instead
        // of 2.
        val smoothedRssi = smoother.smooth(packet.rssi, packet.timestamp / 1000000000.0)
        // toInt truncates toward zero, so -67.8 becomes -67. copy leaves every other field of the
        // parsed packet unchanged.
        return packet.copy(rssi = smoothedRssi.toInt())
    }
}
