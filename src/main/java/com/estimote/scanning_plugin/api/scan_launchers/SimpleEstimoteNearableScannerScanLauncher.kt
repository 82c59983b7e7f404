/*
 * Sets up scanning for Estimote nearables. It passes the use case to the base scanner launcher and
 * adds a builder that turns the launcher's power mode into NearableScanSettings.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteNearablesScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteNearable
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.NearableScanSettings

/**
 * Because of the variance projections, a use case over a broader settings type or a narrower
 * nearable type also fits.
 */
class SimpleEstimoteNearableScannerScanLauncher(useCase: ScanUseCase<in NearableScanSettings, out EstimoteNearable>) :
        BaseScannerScanLauncher<NearableScanSettings, EstimoteNearable, SimpleEstimoteNearableScannerScanLauncher>(useCase),
        EstimoteNearablesScannerScanLauncher {
    /**
     * Only powerMode comes from the launcher, and the callback mode is pinned to ALL_MATCH.
     */
    override val buildSettings = { it: SimpleEstimoteNearableScannerScanLauncher -> NearableScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH) }
}
