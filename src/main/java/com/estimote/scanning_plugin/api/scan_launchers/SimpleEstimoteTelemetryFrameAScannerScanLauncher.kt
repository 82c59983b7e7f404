/*
 * Wraps a telemetry frame A scan use case. Its settings take the launcher's power mode and fix the
 * callback mode at ALL_MATCH.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteTelemetryFrameAScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameA
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

/**
 * The launcher passes itself as the third type argument, so the inherited settings builder is
 * typed to take this concrete launcher.
 */
class SimpleEstimoteTelemetryFrameAScannerScanLauncher(
    useCase: ScanUseCase<EstimoteTelemetryScanSettings, EstimoteTelemetryFrameA>
) : BaseScannerScanLauncher<EstimoteTelemetryScanSettings, EstimoteTelemetryFrameA, SimpleEstimoteTelemetryFrameAScannerScanLauncher>(useCase),
    EstimoteTelemetryFrameAScannerScanLauncher {

    /**
     * The power mode is read from the launcher argument at each call, not captured when the class
     * is built. The callback mode does not vary.
     */
    override val buildSettings: (SimpleEstimoteTelemetryFrameAScannerScanLauncher) -> EstimoteTelemetryScanSettings = {
        EstimoteTelemetryScanSettings(
            powerMode = it.powerMode,
            callbackMode = EstimoteScanSettings.ScanCallbackMode.ALL_MATCH
        )
    }
}
