/*
 * Stores values by key together with the time they were last stored or read, and creates missing
 * ones lazily through the loader. Every get first purges entries the policy reports as expired,
 * then returns the surviving value with a refreshed timestamp, or loads and stores a new one.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

import com.estimote.scanning_plugin.packet_provider.use_cases.ExpirationCache

/**
 * Not thread safe.
 */
class TimeExpirationCache<KEY, VALUE>(
    private val timer: Timer,
    private val loader: (key: KEY) -> VALUE,
    private val expirationPolicy: ExpirationPolicy
) : ExpirationCache<KEY, VALUE> {
    /**
     * Each entry pairs its last access time in timer milliseconds with the value.
     */
    private val map: MutableMap<KEY, Pair<Long, VALUE>> = mutableMapOf()

    override fun get(key: KEY): VALUE {
        removeExpiredValues()

        val timestampedValue = map[key]
        return if (timestampedValue != null && !expirationPolicy.hasExpired(timestampedValue.first)) updateTimestampForKey(key, timestampedValue.second) else loadNewValueForKey(key)
    }

    private fun loadNewValueForKey(key: KEY): VALUE {
        return loader(key).also { put(key, it) }
    }

    private fun updateTimestampForKey(key: KEY, value: VALUE): VALUE {
        return value.also { put(key, it) }
    }

    override fun put(key: KEY, value: VALUE) {
        map[key] = timer.getCurrentTimeMillis() to value
    }

    override fun removeExpiredValues() {
        map.iterator().apply {
            while (hasNext()) {
                if (expirationPolicy.hasExpired(next().value.first)) {
                    remove()
                }
            }
        }
    }

    /**
     * Does not purge or check expiry, so it can report a key that get would reload.
     */
    override fun contains(key: KEY): Boolean {
        return map.containsKey(key)
    }
}
