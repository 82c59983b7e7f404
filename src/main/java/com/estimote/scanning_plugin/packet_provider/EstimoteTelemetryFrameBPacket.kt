/*
 * Holds one decoded Estimote telemetry frame B reading, implementing EstimoteTelemetryFrameB and
 * adding the sender's MAC address and RSSI.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameB
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.scanning.Magnetometer

/**
 * Because this is a data class, equals and hashCode compare every field, so two readings that
 * differ only in timestamp or rssi are not equal.
 */
data class EstimoteTelemetryFrameBPacket(
    val macAddress: MacAddress,
    val rssi: Int,
    override val timestamp: Long,
    override val shortId: String,
    override val magnetometer: Magnetometer,
    override val ambientLightInLux: Double,
    override val uptime: Duration,
    override val temperatureInCelsiusDegrees: Double,
    override val batteryVoltageInMilliVolts: Int,
    override val batteryLevelPercentage: Int
) : EstimoteTelemetryFrameB
