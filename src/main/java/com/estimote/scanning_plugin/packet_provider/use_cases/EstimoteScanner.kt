/*
 * Starts a scan with the given settings and streams its raw results.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.settings.EstimoteScanSettings

import io.reactivex.Observable

interface EstimoteScanner {

    /**
     * Each use case passes its own settings subtype here.
     */
    fun scan(scanSettings: EstimoteScanSettings): Observable<EstimoteScanResult>
}
