/*
 * Builds secure-scan settings from this launcher's current power mode for the wrapped scan use
 * case. The callback mode is fixed at ALL_MATCH, so callers cannot pick it.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteSecureScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteSecureScanSettings

class SimpleEstimoteSecureScanLauncher(
    useCase: ScanUseCase<EstimoteSecureScanSettings, EstimoteSecure>
) : BaseScannerScanLauncher<EstimoteSecureScanSettings, EstimoteSecure, SimpleEstimoteSecureScanLauncher>(useCase),
    EstimoteSecureScannerScanLauncher {

    /**
     * The lambda receives the launcher and reads powerMode only when it runs. A power mode changed
     * after construction therefore still reaches the settings.
     */
    override val buildSettings: (SimpleEstimoteSecureScanLauncher) -> EstimoteSecureScanSettings = {
        EstimoteSecureScanSettings(
            powerMode = it.powerMode,
            callbackMode = EstimoteScanSettings.ScanCallbackMode.ALL_MATCH
        )
    }
}
