/*
 * Immutable record of one UWB reading, exposed through the EstimoteUwb interface: device id,
 * distance estimates keyed by string, whether ranging is in progress, MAC address, RSSI and
 * timestamp.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.EstimoteUwb
import com.estimote.internal_plugins_api.scanning.MacAddress

data class EstimoteUwbPacket(override val deviceId: String, override val distanceEstimates: Map<String, Float>,
                             override val rangingInProgress: Boolean, override val macAddress: MacAddress,
                             override val rssi: Int, override val timestamp: Long) : EstimoteUwb
