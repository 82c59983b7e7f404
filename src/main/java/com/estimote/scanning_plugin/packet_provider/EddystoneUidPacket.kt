/*
 * Data class holding an Eddystone-UID namespace and instance as strings, plus MAC address, RSSI
 * and timestamp, exposed as EddystoneUid.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EddystoneUid
import com.estimote.internal_plugins_api.scanning.MacAddress

data class EddystoneUidPacket(
    override val namespace: String,
    override val instance: String,
    override val macAddress: MacAddress,
    override val rssi: Int,
    override val timestamp: Long
) : EddystoneUid
