/*
 * Connects a telemetry frame B scan use case to telemetry scan settings. Those settings copy the
 * launcher's power mode and fix the callback mode at ALL_MATCH.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteTelemetryFrameBScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameB
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings

/**
 * Naming this class as the last type argument lets buildSettings accept this launcher type
 * directly, with no cast.
 */
class SimpleEstimoteTelemetryFrameBScannerScanLauncher(
    useCase: ScanUseCase<EstimoteTelemetryScanSettings, EstimoteTelemetryFrameB>
) : BaseScannerScanLauncher<EstimoteTelemetryScanSettings, EstimoteTelemetryFrameB, SimpleEstimoteTelemetryFrameBScannerScanLauncher>(useCase),
    EstimoteTelemetryFrameBScannerScanLauncher {

    /**
     * Each call reads powerMode from the given launcher, so the result follows the launcher's
     * state at that moment. The callback mode is always ALL_MATCH.
     */
    override val buildSettings: (SimpleEstimoteTelemetryFrameBScannerScanLauncher) -> EstimoteTelemetryScanSettings = {
        EstimoteTelemetryScanSettings(
            powerMode = it.powerMode,
            callbackMode = EstimoteScanSettings.ScanCallbackMode.ALL_MATCH
        )
    }
}
