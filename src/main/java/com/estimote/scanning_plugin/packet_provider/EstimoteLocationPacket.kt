/*
 * Carries one decoded location advertisement as an immutable EstimoteLocation value.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.MacAddress

/**
 * Equality compares all seven fields, so repeat sightings with new rssi differ.
 */
data class EstimoteLocationPacket(
    val deviceId: String,
    val channel: Int,
    val protocolVersion: Int,
    val measuredPower: Int,
    val macAddress: MacAddress,
    val rssi: Int,
    val timestamp: Long
) : EstimoteLocation
