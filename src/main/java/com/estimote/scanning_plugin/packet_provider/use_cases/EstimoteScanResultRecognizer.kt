/*
 * Decides whether a scan result belongs to a given packet type.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult

interface EstimoteScanResultRecognizer {

    /**
     * Returning false drops the result before parsing.
     */
    fun recognize(result: EstimoteScanResult): Boolean
}
