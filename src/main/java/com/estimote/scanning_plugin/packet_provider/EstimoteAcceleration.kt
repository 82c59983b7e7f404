/*
 * Module-internal value holding three axis readings as doubles, exposed as Acceleration.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Acceleration

internal data class EstimoteAcceleration(
    override val xAxis: Double,
    override val yAxis: Double,
    override val zAxis: Double
) : Acceleration
