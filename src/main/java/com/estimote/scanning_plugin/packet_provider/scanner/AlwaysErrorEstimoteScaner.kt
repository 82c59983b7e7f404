/*
 * Acts as a scanner whose scan observable only signals an IllegalStateException carrying the given
 * rationale, whatever settings are passed.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.settings.EstimoteScanSettings

import io.reactivex.Observable

class AlwaysErrorEstimoteScaner(private val rationale: String) : EstimoteScanner {
    override fun scan(scanSettings: EstimoteScanSettings): Observable<EstimoteScanResult> {
        return Observable.error(IllegalStateException(rationale))
    }
}
