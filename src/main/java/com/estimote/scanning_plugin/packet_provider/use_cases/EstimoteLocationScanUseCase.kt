/*
 * Produces location packets whose rssi is smoothed per device and whose measuredPower is shifted
 * by an antenna bias correction. Scan results are filtered by the recognizer, parsed, and then
 * adjusted in one copy so both fields change together.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.EstimoteLocationPacket
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmoother
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings

import io.reactivex.Observable

/**
 * The correction is read from antennaBiasCorrection for every packet, so the same adjustment
 * applies to all devices.
 */
internal class EstimoteLocationScanUseCase constructor(
    private val estimoteScanner: EstimoteScanner,
    private val recognizer: EstimoteScanResultRecognizer,
    private val parser: EstimoteScanResultParser<EstimoteLocationPacket>,
    private val rssiSmootherCache: ExpirationCache<String, RssiSmoother>,
    private val antennaBiasCorrection: AntennaBiasCorrection
) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun run(scanSettings: EstimoteLocationScanSettings): Observable<EstimoteLocationPacket> =
        estimoteScanner
            .scan(scanSettings)
            .filter(recognizer::recognize)
            .map(parser::parse)
            .map { it.smoothRssiAndApplyAntennaBiasCorrection() }

    // Timestamp is in nanoseconds; the smoother expects seconds.
    private fun EstimoteLocationPacket.smoothRssiAndApplyAntennaBiasCorrection(): EstimoteLocationPacket {
        // The cache lookup by MAC address picks this device's smoother. The bias goes to
        // measuredPower, not rssi, so measuredPower -70 with a correction of 3 becomes -67 while
        // rssi carries the smoothed reading.
        return rssiSmootherCache
            .get(macAddress.address)
            .smooth(rssi, timestamp / 1E09)
            .let { smoothedRssi ->
                copy(
                    measuredPower = measuredPower + antennaBiasCorrection.correction,
                    rssi = smoothedRssi.toInt()
                )
            }
    }
}
