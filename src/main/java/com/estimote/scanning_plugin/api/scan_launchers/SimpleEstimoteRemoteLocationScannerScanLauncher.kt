/*
 * Sets up scanning for Estimote remote-location beacons. The base scanner launcher receives the
 * use case, and this class contributes a function that builds RemoteLocationScanSettings from the
 * launcher's power mode.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteRemoteLocationBeaconScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteRemoteLocation
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.RemoteLocationScanSettings

/**
 * The in projection on the settings and the out projection on the result type let a use case
 * written for more general settings or more specific packets be passed.
 */
class SimpleEstimoteRemoteLocationScannerScanLauncher(useCase: ScanUseCase<in RemoteLocationScanSettings, out EstimoteRemoteLocation>) :
        BaseScannerScanLauncher<RemoteLocationScanSettings, EstimoteRemoteLocation, SimpleEstimoteRemoteLocationScannerScanLauncher>(useCase),
        EstimoteRemoteLocationBeaconScannerScanLauncher {
    /**
     * Every settings object built here uses the ALL_MATCH callback mode; only the power mode
     * changes with the launcher.
     */
    override val buildSettings = { it: SimpleEstimoteRemoteLocationScannerScanLauncher ->
        RemoteLocationScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH)
    }
}
