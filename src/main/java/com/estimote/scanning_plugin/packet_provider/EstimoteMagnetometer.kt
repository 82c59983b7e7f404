/*
 * Holds one three-axis magnetometer reading as an immutable Magnetometer value compared axis by
 * axis.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Magnetometer

data class EstimoteMagnetometer(
        override val xAxis: Double,
        override val yAxis: Double,
        override val zAxis: Double
) : Magnetometer
