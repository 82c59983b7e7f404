/*
 * Adapts an Rx Disposable to ScanHandler, so stopping a scan disposes its subscription.
 */
package com.estimote.scanning_plugin.api.use_cases

import com.estimote.internal_plugins_api.scanning.ScanHandler

import io.reactivex.disposables.Disposable

class RxScanHandler(private val disposable: Disposable): ScanHandler {
    override fun stop() { disposable.dispose() }
}
