/*
 * Runs one scan request as a single Rx chain: get a packet provider, start a scan on it with the
 * caller's settings, optionally add a timeout, subscribe the caller's callbacks, and wrap the
 * resulting subscription in a handler. Loading the provider and starting the scan come in as
 * constructor functions, so the chain stays generic in settings and packet types. Stopping the
 * returned handler disposes the subscription, which ends the whole chain upstream.
 */
package com.estimote.scanning_plugin.api.use_cases

import com.estimote.scanning_plugin.packet_provider.PacketProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ScanUseCase<SETTINGS_TYPE, PACKET_TYPE>(
    private val loadPacketProvider: () -> Observable<PacketProvider>,
    private val startScan: (PacketProvider, SETTINGS_TYPE) -> Observable<out PACKET_TYPE>
) {

    fun run(
        timeoutValue: Long,
        timeUnit: TimeUnit,
        settings: SETTINGS_TYPE,
        onPacketFound: (PACKET_TYPE) -> Unit,
        onErrorOccurred: (Throwable) -> Unit
    ): RxScanHandler =
        whenPacketProviderGetsReady()
            .scanForPacketsAccordingToSettings(settings)
            .applyUserTimeout(timeoutValue, timeUnit)
            .notifyUserCallbacks(onPacketFound, onErrorOccurred)
            .createHandlerForThisScanRequest()

    private fun whenPacketProviderGetsReady(): Observable<PacketProvider> =
        loadPacketProvider()

    /**
     * flatMap starts a separate scan for every provider the loader emits and merges all their
     * packets into one stream.
     */
    private fun Observable<PacketProvider>.scanForPacketsAccordingToSettings(
        settings: SETTINGS_TYPE
    ): Observable<PACKET_TYPE> =
        flatMap { packetProvider ->
            startScan(packetProvider, settings)
        }

    // A timeout value of 0 means the scan runs without a timeout.
    private fun Observable<PACKET_TYPE>.applyUserTimeout(
        timeoutValue: Long,
        timeUnit: TimeUnit
    ) = if (timeoutValue == 0L) {
        this
    } else {
        // RxJava's timeout signals a TimeoutException when the gap before the next packet (or
        // before the first one) exceeds the window, so onErrorOccurred receives it; a steady
        // stream of packets never triggers it.
        timeout(timeoutValue, timeUnit)
    }

    private fun Observable<PACKET_TYPE>.notifyUserCallbacks(
        onPacketFound: (PACKET_TYPE) -> Unit,
        onErrorOccurred: (Throwable) -> Unit
    ): Disposable = subscribe(onPacketFound, onErrorOccurred)

    private fun Disposable.createHandlerForThisScanRequest(): RxScanHandler =
        RxScanHandler(this)

}
