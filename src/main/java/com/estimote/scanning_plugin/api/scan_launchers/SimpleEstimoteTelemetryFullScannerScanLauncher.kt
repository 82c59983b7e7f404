/*
 * Serves a full-telemetry scan use case. The settings pass the launcher's power mode through and
 * fix the callback mode at ALL_MATCH.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

/**
 * Using the telemetry settings type shared with the frame A and B launchers keeps their settings
 * shapes the same; only the result type differs.
 */
class SimpleEstimoteTelemetryFullScannerScanLauncher(
    useCase: ScanUseCase<EstimoteTelemetryScanSettings, EstimoteTelemetryFull>
) : BaseScannerScanLauncher<EstimoteTelemetryScanSettings, EstimoteTelemetryFull, SimpleEstimoteTelemetryFullScannerScanLauncher>(useCase),
    EstimoteTelemetryFullScannerScanLauncher {

    /**
     * Runs against the launcher handed in, so a power mode set before the call is used. The
     * callback mode is not configurable here.
     */
    override val buildSettings: (SimpleEstimoteTelemetryFullScannerScanLauncher) -> EstimoteTelemetryScanSettings = {
        EstimoteTelemetryScanSettings(
            powerMode = it.powerMode,
            callbackMode = EstimoteScanSettings.ScanCallbackMode.ALL_MATCH
        )
    }
}
