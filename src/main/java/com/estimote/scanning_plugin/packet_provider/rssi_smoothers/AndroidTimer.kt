/*
 * Supplies current wall-clock time in milliseconds through the Timer interface.
 */
package com.estimote.scanning_plugin.packet_provider.rssi_smoothers

class AndroidTimer : Timer {
    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
