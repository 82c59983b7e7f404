/*
 * Builds connectivity settings for the background trigger launcher from the two modes held in the
 * base class. No filter fields are added.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator.EstimoteConnectivityTriggerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.scanning_plugin.api.use_cases.TriggerUseCase
import com.estimote.scanning_plugin.settings.ConnectivityScanSettings

class SimpleEstimoteConnectivityTriggerScanLauncher(useCase: TriggerUseCase<in ConnectivityScanSettings>)
    : BaseTriggerScanLauncher<ConnectivityScanSettings, EstimoteConnectivity, SimpleEstimoteConnectivityTriggerScanLauncher>(useCase),
        EstimoteConnectivityTriggerScanLauncher {

    /**
     * Unlike the scanner builders, this one passes callbackMode through. After
     * withOnlyOnFirstPacket the settings therefore carry FIRST_MATCH, and otherwise they carry
     * ALL_MATCH.
     */
    override fun getBuildSettings() : (SimpleEstimoteConnectivityTriggerScanLauncher.() -> ConnectivityScanSettings) =
            {
                ConnectivityScanSettings(
                    powerMode,
                    callbackMode
                )
            }
}
