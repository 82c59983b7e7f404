/*
 * Sets up scanning for Estimote Rescue devices by giving the base scanner launcher the use case.
 * It adds a builder that produces EstimoteRescueScanSettings from the launcher's power mode.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteRescueScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteRescue
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteRescueScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings

/**
 * With the in and out projections, the use case may take a supertype of EstimoteRescueScanSettings
 * or emit a subtype of EstimoteRescue.
 */
class SimpleEstimoteRescueScannerScanLauncher(useCase: ScanUseCase<in EstimoteRescueScanSettings, out EstimoteRescue>) :
        BaseScannerScanLauncher<EstimoteRescueScanSettings, EstimoteRescue, SimpleEstimoteRescueScannerScanLauncher>(useCase),
        EstimoteRescueScannerScanLauncher {
    /**
     * The settings use the ALL_MATCH callback mode with the launcher's power mode, which is read
     * each time the lambda runs.
     */
    override val buildSettings = { it: SimpleEstimoteRescueScannerScanLauncher ->
        EstimoteRescueScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH)
    }
}
