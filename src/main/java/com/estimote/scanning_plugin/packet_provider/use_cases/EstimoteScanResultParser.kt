/*
 * Converts an accepted scan result into a typed packet.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult

/**
 * The out variance lets a parser of a subtype be used where its supertype is expected.
 */
interface EstimoteScanResultParser<out PACKET_TYPE> {

    fun parse(result: EstimoteScanResult): PACKET_TYPE
}
