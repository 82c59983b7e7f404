/*
 * Holds one full Estimote telemetry reading, implementing EstimoteTelemetryFull, and pairs its
 * sensor, battery, motion, GPIO and pressure values with the scanned device's MAC address and
 * RSSI.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Acceleration
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.Gpio
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.scanning.Magnetometer

/**
 * Only macAddress and rssi lack override, so every other property fulfils the interface. The
 * device is named by identifier here, where the frame B packet uses shortId.
 */
data class EstimoteTelemetryFullPacket(
    val macAddress: MacAddress,
    val rssi: Int,
    override val timestamp: Long,
    override val identifier: String,
    override val magnetometer: Magnetometer,
    override val ambientLightInLux: Double,
    override val uptime: Duration,
    override val temperatureInCelsiusDegrees: Double,
    override val batteryVoltageInMilliVolts: Int,
    override val batteryLevelPercentage: Int,
    override val acceleration: Acceleration,
    override val motionState: Boolean,
    override val currentMotionDuration: Duration,
    override val previousMotionDuration: Duration,
    override val gpio: Gpio,
    override val pressure: Double
) : EstimoteTelemetryFull
