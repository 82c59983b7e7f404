/*
 * Smooths a stream of RSSI readings with a Kalman-style filter that tracks both signal level (x)
 * and its rate of change (v), using the time between calls as the prediction step. Each smooth
 * call copies the previous state and covariances into locals, then computes every new value from
 * those snapshots, so reordering the assignments does not change the result. State persists in the
 * instance from call to call.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

class FastPredictiveVarianceRssiSmoother : RssiSmoother {
    private val INITIAL_RSSI = -90.0
    /**
     * The huge starting variance makes the first reading dominate: with dT 0, x becomes newRssi +
     * 25*(x - newRssi)/(1e12 + 25), which is essentially the measured RSSI.
     */
    private val INITIAL_VARIANCE = 1e12
    private val RSSI_MODEL_NOISE = 1.0 / 10.0
    private val RSSI_VELOCITY_MODEL_NOISE = 1.0 / 100.0
    private val RSSI_MEASUREMENT_NOISE_VARIANCE = 25.0

    private var lastUpdateTimeSeconds = 0.0

    private var x = INITIAL_RSSI
    private var v = 0.0
    private var pXX = INITIAL_VARIANCE
    private var pVV = INITIAL_VARIANCE
    private var pXV = 0.0
    private var pVX = 0.0

    private var filteredRssi = x

    override fun smooth(rssi: Int, timestampSeconds: Double): Double {
        val newRssi = rssi.toDouble()

        // dT stays 0 on the first call, and whenever the stored time is not positive, so no
        // prediction step is applied.
        var dT = 0.0
        if (lastUpdateTimeSeconds > 0) {
            dT = timestampSeconds - lastUpdateTimeSeconds
        }
        lastUpdateTimeSeconds = timestampSeconds

        val x = this.x
        val v = this.v
        val pXX = this.pXX
        val pXV = this.pXV
        val pVX = this.pVX
        val pVV = this.pVV

        this.v = v - (dT * pVV + pVX) * (-newRssi + dT * v + x) / (dT * (dT * pVV + pVX + pXV) + pXX + RSSI_MEASUREMENT_NOISE_VARIANCE + dT * RSSI_MODEL_NOISE)
        this.x = newRssi + RSSI_MEASUREMENT_NOISE_VARIANCE * (-newRssi + dT * v + x) / (dT * (dT * pVV + pVX + pXV) + pXX + RSSI_MEASUREMENT_NOISE_VARIANCE + dT * RSSI_MODEL_NOISE)
        this.pVV = pVV + dT * RSSI_VELOCITY_MODEL_NOISE - (dT * pVV + pVX) * (dT * pVV + pXV) / (dT * (dT * pVV + pVX + pXV) + pXX + RSSI_MEASUREMENT_NOISE_VARIANCE + dT * RSSI_MODEL_NOISE)
        this.pVX = (dT * pVV + pVX) * RSSI_MEASUREMENT_NOISE_VARIANCE / (dT * (dT * pVV + pVX + pXV) + pXX + RSSI_MEASUREMENT_NOISE_VARIANCE + dT * RSSI_MODEL_NOISE)
        this.pXV = this.pVX
        this.pXX = RSSI_MEASUREMENT_NOISE_VARIANCE - RSSI_MEASUREMENT_NOISE_VARIANCE * RSSI_MEASUREMENT_NOISE_VARIANCE / (dT * (dT * pVV + pVX + pXV) + pXX + RSSI_MEASUREMENT_NOISE_VARIANCE + dT * RSSI_MODEL_NOISE)

        filteredRssi = this.x

        return filteredRssi
    }
}
