/*
 * Sets up scanning for Estimote Mirror devices. The base scanner launcher holds the use case, and
 * this class supplies a function that builds MirrorScanSettings from the launcher's current power
 * mode.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteMirrorScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteMirror
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.MirrorScanSettings

class SimpleEstimoteMirrorScannerScanLauncher(useCase: ScanUseCase<in MirrorScanSettings, out EstimoteMirror>) :
        BaseScannerScanLauncher<MirrorScanSettings, EstimoteMirror, SimpleEstimoteMirrorScannerScanLauncher>(useCase),
        EstimoteMirrorScannerScanLauncher {
    /**
     * The lambda reads powerMode each time it runs, but the callback mode is always ALL_MATCH.
     */
    override val buildSettings = { it: SimpleEstimoteMirrorScannerScanLauncher -> MirrorScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH) }
}
