/*
 * Builds UWB scan settings for the wrapped use case. The power mode comes from this launcher and
 * the callback mode is fixed at ALL_MATCH.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteUwbScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteUwb
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.UwbScanSettings

class SimpleEstimoteUwbScannerScanLauncher(
    useCase: ScanUseCase<UwbScanSettings, EstimoteUwb>
) : BaseScannerScanLauncher<UwbScanSettings, EstimoteUwb, SimpleEstimoteUwbScannerScanLauncher>(useCase),
    EstimoteUwbScannerScanLauncher {

    /**
     * Because the launcher is an argument, powerMode is read at call time, not at construction.
     * Setting it after construction still takes effect.
     */
    override val buildSettings: (SimpleEstimoteUwbScannerScanLauncher) -> UwbScanSettings = {
        UwbScanSettings(
            powerMode = it.powerMode,
            callbackMode = EstimoteScanSettings.ScanCallbackMode.ALL_MATCH
        )
    }
}
