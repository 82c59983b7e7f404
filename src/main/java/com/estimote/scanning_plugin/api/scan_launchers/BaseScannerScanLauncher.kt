/*
 * Fluent builder that gathers a power mode, a timeout and two callbacks, then starts a scan
 * through a ScanUseCase. Each with-method overwrites one setting and returns the same object for
 * chaining. start asks the concrete subclass to turn the collected state into SETTINGS_TYPE and
 * passes it, with the timeout and callbacks, to useCase.run.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.ScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanPowerMode

import java.util.concurrent.TimeUnit

/**
 * LAUNCHER must be the concrete subclass itself; the fluent methods cast `this` to it unchecked,
 * as in BaseTriggerScanLauncher.
 */
abstract class BaseScannerScanLauncher<
        SETTINGS_TYPE,
        PACKET_TYPE,
        LAUNCHER : BaseScannerScanLauncher<SETTINGS_TYPE, PACKET_TYPE, LAUNCHER>
        >(
        private val useCase: ScanUseCase<in SETTINGS_TYPE, out PACKET_TYPE>
) : ScannerScanLauncher<PACKET_TYPE> {

    /**
     * Internal rather than private so that a subclass's buildSettings can read it; BALANCED
     * applies unless a with-method changes it.
     */
    internal var powerMode: ScanPowerMode = ScanPowerMode.BALANCED

    /**
     * Passed unchanged to the use case; a launcher never given a timeout sends 0 seconds.
     */
    private var timeoutValue: Long = 0
    private var timeoutUnit: TimeUnit = TimeUnit.SECONDS
    /**
     * No-op defaults let start run without any callback being set.
     */
    private var onPacketFound: (PACKET_TYPE) -> Unit = {}
    private var onScanError: (Throwable) -> Unit = {}

    /**
     * Takes the launcher itself so the subclass can map its own fields, powerMode included, into
     * the settings object.
     */
    abstract val buildSettings: (LAUNCHER) -> SETTINGS_TYPE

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

    /**
     * Calling it again replaces both value and unit, e.g. 5 SECONDS then 200 MILLISECONDS leaves
     * 200 MILLISECONDS.
     */
    override fun withTimeout(timeout: Long, timeUnit: TimeUnit): LAUNCHER {
        timeoutValue = timeout
        timeoutUnit = timeUnit
        return this as LAUNCHER
    }

    override fun withOnPacketFoundAction(action: (PACKET_TYPE) -> Unit): LAUNCHER {
        onPacketFound = action
        return this as LAUNCHER
    }

    override fun withOnScanErrorAction(action: (Throwable) -> Unit): LAUNCHER {
        onScanError = action
        return this as LAUNCHER
    }

    /**
     * Settings are built and callbacks read at this moment, so with-calls made afterwards do not
     * affect this run; each start calls useCase.run again.
     */
    override fun start(): ScanHandler =
            useCase.run(timeoutValue, timeoutUnit, buildSettings(this as LAUNCHER), onPacketFound, onScanError)
}
