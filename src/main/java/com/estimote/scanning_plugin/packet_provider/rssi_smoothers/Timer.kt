/*
 * Abstracts the millisecond clock, so expiration logic reads time from an interchangeable source.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

interface Timer {
    fun getCurrentTimeMillis(): Long
}
