/*
 * Builds a cache that creates a new FastPredictiveVarianceRssiSmoother for each unseen string key
 * and drops entries left unused for one second; the cache and its policy share the supplied timer.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

import com.estimote.scanning_plugin.packet_provider.use_cases.ExpirationCache
import java.util.concurrent.TimeUnit

class RssiSmootherExpirationCacheFactory(private val timer: Timer) : ExpirationCacheFactory<String, RssiSmoother> {
    override fun create(): ExpirationCache<String, RssiSmoother> {
        val rssiSmootherLoader: (key: String) -> RssiSmoother = { FastPredictiveVarianceRssiSmoother() }
        val expirationPolicy = TimeExpirationPolicy(TimeUnit.SECONDS.toMillis(1), timer)
        return TimeExpirationCache(timer, rssiSmootherLoader, expirationPolicy)
    }
}
