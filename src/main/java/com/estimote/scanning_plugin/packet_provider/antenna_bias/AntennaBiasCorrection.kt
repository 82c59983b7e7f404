/*
 * Holds one signed RSSI correction value for a phone model.
 */
package com.estimote.scanning_plugin.packet_provider.antenna_bias

internal data class AntennaBiasCorrection(val correction: Int)
