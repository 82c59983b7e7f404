/*
 * A cache contract with per-key lookup, insertion, membership checks and purging of expired
 * entries.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

interface ExpirationCache<KEY, VALUE> {
    operator fun get(key: KEY): VALUE
    fun put(key: KEY, value: VALUE)
    fun contains(key: KEY): Boolean
    fun removeExpiredValues()
}
