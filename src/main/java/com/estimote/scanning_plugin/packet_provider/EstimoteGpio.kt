/*
 * Exposes four pin states as booleans behind the Gpio interface.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Gpio

data class EstimoteGpio(
    val pin0: Boolean,
    val pin1: Boolean,
    val pin2: Boolean,
    val pin3: Boolean
) : Gpio
