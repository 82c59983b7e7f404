/*
 * Carries one remote-location reading as an immutable value for the EstimoteRemoteLocation
 * interface.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EstimoteRemoteLocation
import com.estimote.internal_plugins_api.scanning.MacAddress

/**
 * Data-class equality compares every field, with heardPackets compared element by element.
 */
data class EstimoteRemoteLocationPacket(
        override val deviceId: Short,
        override val heardPackets: List<EstimoteRemoteLocation.HeardPacket>,
        override val macAddress: MacAddress,
        override val rssi: Int,
        override val timestamp: Long
) : EstimoteRemoteLocation
