/*
 * Expires a timestamp once the timer has advanced at least expirationTimeMillis past it; with
 * 1000, an entry exactly 1000 ms old has expired.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

class TimeExpirationPolicy(private val expirationTimeMillis: Long,
                           private val timer: Timer) : ExpirationPolicy {
    override fun hasExpired(timestamp: Long): Boolean = timer.getCurrentTimeMillis() - timestamp >= expirationTimeMillis
}
