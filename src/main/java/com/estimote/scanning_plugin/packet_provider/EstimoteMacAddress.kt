/*
 * Wraps an address string as an immutable MacAddress with value-based equality.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.MacAddress

data class EstimoteMacAddress(override val address: String): MacAddress
