/*
 * Holds one Mirror packet's identity, protocol, power, signal and reception time as an immutable
 * EstimoteMirror value.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EstimoteMirror
import com.estimote.internal_plugins_api.scanning.MacAddress

/**
 * Generated equality includes rssi and timestamp, so two sightings of one device are equal only if
 * these also match.
 */
data class EstimoteMirrorPacket(
        override val deviceId: String,
        override val macAddress: MacAddress,
        override val protocolVersion: Int,
        override val measuredPower: Int,
        override val rssi: Int,
        override val accessControl: Boolean,
        override val timestamp: Long
) : EstimoteMirror
