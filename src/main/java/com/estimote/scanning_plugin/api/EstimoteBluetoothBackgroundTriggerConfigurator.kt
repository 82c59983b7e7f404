/*
 * Gives out background trigger launchers for location and connectivity packets. The possibly null
 * adapter and the two settings visitors are fixed at construction. One visitor turns scan settings
 * into Android ScanSettings and the other turns them into a ScanFilter list. All three are handed
 * unchanged to the TriggerUseCase under whichever launcher is returned.
 */
package com.estimote.scanning_plugin.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteConnectivityTriggerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteLocationTriggerScanLauncher
import com.estimote.scanning_plugin.api.use_cases.TriggerUseCase
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor

/**
 * Each call builds a new launcher over its own TriggerUseCase, as EstimoteBluetoothScanner does
 * for scans.
 */
class EstimoteBluetoothBackgroundTriggerConfigurator(
    private val adapter: BluetoothAdapter?,
    private val scanSettingsTransformer: ScanSettingsVisitor<ScanSettings>,
    private val scanFiltersTransformer: ScanSettingsVisitor<List<ScanFilter>>
) : BluetoothBackgroundTriggerConfigurator {

    /**
     * The adapter is forwarded as is, so a null adapter reaches TriggerUseCase without any check
     * here.
     */
    override fun estimoteLocationTrigger(): SimpleEstimoteLocationTriggerScanLauncher =
        SimpleEstimoteLocationTriggerScanLauncher(
            TriggerUseCase(adapter, scanSettingsTransformer, scanFiltersTransformer)
        )

    /**
     * Built the same way as the location trigger; only the launcher type wrapped around the use
     * case differs.
     */
    override fun estimoteConnectivityTrigger(): SimpleEstimoteConnectivityTriggerScanLauncher =
        SimpleEstimoteConnectivityTriggerScanLauncher(
            TriggerUseCase(adapter, scanSettingsTransformer, scanFiltersTransformer)
        )
}
