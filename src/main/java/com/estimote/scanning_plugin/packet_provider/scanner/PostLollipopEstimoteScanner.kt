/*
 * Turns a BLE scan into an RxJava Observable. Each subscription converts the given settings into
 * platform filters and ScanSettings through the two injected visitors, starts a scan, and emits
 * each callback result as an EstimoteScanResult. Disposing the subscription stops that scan. A
 * scan failure, or a start refused because the adapter is off, becomes onError.
 * catchBluetoothErrors wraps both start and stop, so an IllegalStateException from the scanner is
 * logged instead of escaping.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor
import com.wafel.skald.api.createLogger
import io.reactivex.Observable

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class PostLollipopEstimoteScanner(private val bluetoothLeScanner: BluetoothLeScanner,
                                           private val scanSettingsTransformer: ScanSettingsVisitor<ScanSettings>,
                                           private val scanFiltersTransformer: ScanSettingsVisitor<out List<ScanFilter>>) : EstimoteScanner {

    private val logger = createLogger(javaClass)

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.N)
    override fun scan(scanSettings: EstimoteScanSettings): Observable<EstimoteScanResult> {
        // The block runs once per subscriber, so each subscriber gets its own callback and its own
        // platform scan.
        return Observable.create<EstimoteScanResult> { emitter ->

            val scanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    emitter.onNext(result.toEstimoteScanResult())
                }

                // Batched results are emitted one by one in list order, so a batch of 3 gives 3
                // onNext calls.
                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    results.forEach {
                        emitter.onNext(it.toEstimoteScanResult())
                    }
                }

                override fun onScanFailed(errorCode: Int) {
                    // Calling onError on an already disposed emitter would send the error to the
                    // global RxJava error handler, so the call is skipped.
                    if (!emitter.isDisposed) {
                        emitter.onError(Exception("Bluetooth Low Energy scan failed with error code: $errorCode"))
                    }
                }
            }

            // This is registered before startScan so that any disposal stops this callback's scan,
            // including the one a start error triggers. No errorAction is passed here, so a failed
            // stop is only logged.
            emitter.setCancellable {
                catchBluetoothErrors(
                        errorMessage = "Unable to stop scan while Bluetooth Adapter is not turned ON (Bluetooth is probably disabled)",
                        action = { bluetoothLeScanner.stopScan(scanCallback) })
            }

            catchBluetoothErrors(
                    errorMessage = "Unable to start scan while Bluetooth Adapter is not turned ON (Bluetooth is probably disabled)",
                    action = {
                        bluetoothLeScanner.startScan(
                                scanSettings.accept(scanFiltersTransformer),
                                scanSettings.accept(scanSettingsTransformer),
                                scanCallback)
                    },
                    errorAction = {
                        if (!emitter.isDisposed) {
                            emitter.onError(it)
                        }
                    })
        }
    }

    // The scanner throws IllegalStateException when the Bluetooth adapter is not turned on
    private fun catchBluetoothErrors(errorMessage: String, action: () -> Unit, errorAction: (Throwable) -> Unit = {}) {
        // Only IllegalStateException is caught. It is replaced by a new one carrying errorMessage,
        // and the original is not passed on. Other exceptions escape to the caller.
        try {
            action()
        } catch (exception: IllegalStateException) {
            logger.warn(errorMessage)
            errorAction(IllegalStateException(errorMessage))
        }
    }

    private fun ScanResult.toEstimoteScanResult() = EstimoteScanResult(device, rssi, timestampNanos, scanRecord)
}
