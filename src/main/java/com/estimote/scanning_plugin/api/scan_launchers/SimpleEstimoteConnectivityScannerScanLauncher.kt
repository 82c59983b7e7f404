/*
 * Supplies the settings builder for Estimote connectivity scans, which carries only the power
 * mode. No packet filters are configurable in this launcher.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteConnectivityScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.ConnectivityScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode

class SimpleEstimoteConnectivityScannerScanLauncher(useCase: ScanUseCase<in ConnectivityScanSettings, out EstimoteConnectivity>)
    : BaseScannerScanLauncher<ConnectivityScanSettings, EstimoteConnectivity, SimpleEstimoteConnectivityScannerScanLauncher>(useCase),
        EstimoteConnectivityScannerScanLauncher {

    /**
     * Evaluated against the launcher, so it uses the power mode current at call time. The callback
     * mode is hard-coded to ALL_MATCH.
     */
    override val buildSettings
        : SimpleEstimoteConnectivityScannerScanLauncher.() -> ConnectivityScanSettings
        = {
            ConnectivityScanSettings(this.powerMode, ScanCallbackMode.ALL_MATCH)
        }
}
