/*
 * Holds one decoded connectivity advertisement as an immutable EstimoteConnectivity value,
 * overriding that interface's deviceId.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.DeviceType
import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.internal_plugins_api.scanning.MacAddress

/**
 * Data class equality covers all nine fields, so rssi or timestamp changes make packets unequal.
 */
data class EstimoteConnectivityPacket(
    override val deviceId: String,
    val deviceType: DeviceType,
    val bootloaderVersion: String,
    val appVersion: String,
    val shakeToConnect: Boolean,
    val nearToConnect: Boolean,
    val macAddress: MacAddress,
    val rssi: Int,
    val timestamp: Long
) : EstimoteConnectivity
