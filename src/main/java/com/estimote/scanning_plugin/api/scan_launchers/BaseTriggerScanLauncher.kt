/*
 * Collects options for a background trigger scan through chained calls and, on start, turns them
 * into settings that go to the trigger use case along with a stored PendingIntent. The power mode
 * and callback mode fields are shared state that the subclass's settings builder reads. Call
 * trigger before start, or start returns an empty ScanHandler. Setters return this cast to
 * LAUNCHER, so a chain keeps the concrete subclass type.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import android.app.PendingIntent

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator.TriggerScanLauncher
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.scanning_plugin.api.use_cases.TriggerUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanPowerMode

abstract class BaseTriggerScanLauncher<
        SETTINGS_TYPE : EstimoteScanSettings,
        PACKET_TYPE,
        LAUNCHER : BaseTriggerScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER>
        >(
        private val useCase: TriggerUseCase<in SETTINGS_TYPE>
) : TriggerScanLauncher<PACKET_TYPE> {

    /**
     * Stays BALANCED until one of the power-mode setters overwrites it; the last setter called
     * wins.
     */
    internal var powerMode : ScanPowerMode = ScanPowerMode.BALANCED

    /**
     * Stays ALL_MATCH unless withOnlyOnFirstPacket switches it to FIRST_MATCH; nothing here
     * switches it back.
     */
    internal var callbackMode : ScanCallbackMode = ScanCallbackMode.ALL_MATCH

    private var pendingIntent: PendingIntent? = null

    /**
     * start applies this receiver lambda to the launcher, so the settings reflect the field values
     * at the moment start runs.
     */
    abstract fun getBuildSettings() : (LAUNCHER.() -> SETTINGS_TYPE)

    /**
     * A later call replaces the stored intent, and only the last one reaches the use case.
     */
    override fun trigger(intent: PendingIntent): LAUNCHER {
        pendingIntent = intent
        return this as LAUNCHER
    }

    /**
     * Returns the interface type rather than LAUNCHER, so methods chained after it only see
     * interface members.
     */
    open fun withOnlyOnFirstPacket(): TriggerScanLauncher<PACKET_TYPE> {
        callbackMode = ScanCallbackMode.FIRST_MATCH
        return this
    }

    override fun withLowPowerMode(): LAUNCHER {
        powerMode = ScanPowerMode.LOW_POWER
        return this as LAUNCHER
    }

    override fun withBalancedPowerMode(): LAUNCHER {
        powerMode = ScanPowerMode.BALANCED
        return this as LAUNCHER
    }

    override fun withLowLatencyPowerMode(): LAUNCHER {
        powerMode = ScanPowerMode.LOW_LATENCY
        return this as LAUNCHER
    }

    // Without a pending intent (or a handler from the use case) a no-op handler is returned.
    open fun start(): ScanHandler =
            pendingIntent?.let { useCase.run(it, getBuildSettings()(this as LAUNCHER)) }
                    ?: object : ScanHandler {}
}
