/*
 * Builds background-trigger scan settings for Estimote Location devices. It gives the inherited
 * trigger launcher a function that packs the launcher's power mode and callback mode into an
 * EstimoteLocationScanSettings.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator.EstimoteLocationTriggerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.scanning_plugin.api.use_cases.TriggerUseCase
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings

class SimpleEstimoteLocationTriggerScanLauncher(useCase : TriggerUseCase<in EstimoteLocationScanSettings>) :
        BaseTriggerScanLauncher<EstimoteLocationScanSettings, EstimoteLocation, SimpleEstimoteLocationTriggerScanLauncher>(useCase),
        EstimoteLocationTriggerScanLauncher {
    /**
     * This returns a lambda, not ready-made settings, so both modes are read from the launcher
     * whenever the lambda is invoked.
     */
    override fun getBuildSettings() = { it : SimpleEstimoteLocationTriggerScanLauncher -> EstimoteLocationScanSettings(it.powerMode, it.callbackMode) }
}
