/*
 * Carries one rescue reading as an immutable value for the EstimoteRescue interface, keeping both
 * its own id and the neighbour's device id as strings.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EstimoteRescue
import com.estimote.internal_plugins_api.scanning.MacAddress

data class EstimoteRescuePacket(
        override val ownId: String,
        override val neighbourDeviceId: String,
        override val neighbourUpToDateStatus: Boolean,
        override val macAddress: MacAddress,
        override val rssi: Int,
        override val timestamp: Long
) : EstimoteRescue
