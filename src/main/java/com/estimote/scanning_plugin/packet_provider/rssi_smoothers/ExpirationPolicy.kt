/*
 * Decides whether an entry stamped with the given timestamp counts as expired.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

interface ExpirationPolicy {
    fun hasExpired(timestamp: Long): Boolean
}
