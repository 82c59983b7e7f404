/*
 * Supplies the settings builder for Estimote location scans, which carries only the power mode. No
 * identifier filters are configurable in this launcher.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteLocationScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode

class SimpleEstimoteLocationScannerScanLauncher(useCase: ScanUseCase<in EstimoteLocationScanSettings, out EstimoteLocation>)
    : BaseScannerScanLauncher<EstimoteLocationScanSettings, EstimoteLocation, SimpleEstimoteLocationScannerScanLauncher>(useCase),
        EstimoteLocationScannerScanLauncher {

    /**
     * Runs with this launcher as receiver and reads powerMode at call time. The callback mode is
     * always ALL_MATCH, whatever else is configured.
     */
    override val buildSettings
        : SimpleEstimoteLocationScannerScanLauncher.() -> EstimoteLocationScanSettings
        = {
            EstimoteLocationScanSettings(this.powerMode, ScanCallbackMode.ALL_MATCH)
        }
}
