/*
 * Module-internal data class carrying a URL string together with MAC address, RSSI and timestamp,
 * exposed as EddystoneUrl.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EddystoneUrl
import com.estimote.internal_plugins_api.scanning.MacAddress

internal data class EddystoneUrlPacket(
    override val url: String,
    override val macAddress: MacAddress,
    override val rssi: Int,
    override val timestamp: Long
) : EddystoneUrl
