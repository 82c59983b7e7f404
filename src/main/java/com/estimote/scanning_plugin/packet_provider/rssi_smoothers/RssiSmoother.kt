package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

/**
 * An implementation may keep state across calls, so feed one source's readings to one instance in
 * time order.
 */
interface RssiSmoother {
    /**
     * @param rssi current RSSI
     * @param timestampSeconds timestamp in seconds
     * @return filtered value of rssi
     */
    fun smooth(rssi: Int, timestampSeconds: Double): Double
}
