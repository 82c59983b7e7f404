/*
 * Creates ExpirationCache instances; the in-projected key type admits callers with narrower key
 * types.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

import com.estimote.scanning_plugin.packet_provider.use_cases.ExpirationCache

interface ExpirationCacheFactory<in KEY, VALUE> {
    fun create(): ExpirationCache<in KEY, VALUE>
}
