/*
 * Sets up scanning for Estimote Mesh packets by passing the use case to the base scanner launcher.
 * It adds a builder that derives EstimoteMeshScanSettings from the launcher's power mode.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteMeshScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteMesh
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteMeshScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings

class SimpleEstimoteMeshScannerScanLauncher(usecase: ScanUseCase<in EstimoteMeshScanSettings, out EstimoteMesh>) :
        BaseScannerScanLauncher<EstimoteMeshScanSettings, EstimoteMesh, SimpleEstimoteMeshScannerScanLauncher>(usecase),
        EstimoteMeshScannerScanLauncher {
    /**
     * ALL_MATCH is hard-coded here, so the settings always use that callback mode whatever the
     * launcher's power mode is.
     */
    override val buildSettings = { it: SimpleEstimoteMeshScannerScanLauncher -> EstimoteMeshScanSettings(it.powerMode, EstimoteScanSettings.ScanCallbackMode.ALL_MATCH) }
}
