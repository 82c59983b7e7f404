/*
 * Sets up scanning for Estimote LTE beacons. The use case goes to the base scanner launcher, and
 * this class adds a builder that turns the launcher's power mode into LteBeaconScanSettings.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteLteBeaconScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteLteBeacon
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.LteBeaconScanSettings

/**
 * The in and out projections accept a use case that takes any supertype of LteBeaconScanSettings
 * or emits any subtype of EstimoteLteBeacon.
 */
class SimpleEstimoteLteBeaconScannerScanLauncher(useCase: ScanUseCase<in LteBeaconScanSettings, out EstimoteLteBeacon>) :
        BaseScannerScanLauncher<LteBeaconScanSettings, EstimoteLteBeacon, SimpleEstimoteLteBeaconScannerScanLauncher>(useCase),
        EstimoteLteBeaconScannerScanLauncher {
    /**
     * The callback mode is fixed to ALL_MATCH, so only the launcher's power mode affects the
     * settings.
     */
    override val buildSettings = { it: SimpleEstimoteLteBeaconScannerScanLauncher ->
        LteBeaconScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH)
    }
}
