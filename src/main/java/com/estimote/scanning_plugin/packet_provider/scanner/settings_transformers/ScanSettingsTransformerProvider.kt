/*
 * Builds the visitor that turns the plugin's scan settings into Android BLE ScanSettings, using
 * the device facts passed to the constructor. getTransformer picks one lambda for the power mode
 * and one for the callback mode, then hands both to DefaultScanSettingsTransformer. Each lambda
 * takes a ScanSettings.Builder and a mode and returns the same builder, so the calls can be
 * chained.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanSettings
import android.os.Build
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanPowerMode
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor

class ScanSettingsTransformerProvider(
    private val androidApiVersion: Int,
    private val manufacturerId: String,
    private val isOffloadedScanBatchingSupported: Boolean
) {

    fun getTransformer(): ScanSettingsVisitor<ScanSettings> {
        // The Samsung lambda is used only when offloaded batching is supported; otherwise even a
        // Samsung device gets the default lambda.
        val powerModeTransformer = if (isOffloadedScanBatchingSupported) {
            getManufacturerSpecificTransformer()
        } else {
            defaultPowerModeTransformer()
        }

        // Builds on API 23 (M) or newer get the lambda that calls setCallbackType, which Android
        // added in that version.
        val callbackModeTransformer = if (androidApiVersion >= Build.VERSION_CODES.M) {
            marshmallowCallbackModeTransformer()
        } else {
            lollipopCallbackModeTransformer()
        }
        return DefaultScanSettingsTransformer(powerModeTransformer, callbackModeTransformer)
    }

    private fun getManufacturerSpecificTransformer(): (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder {
        return when {
            isSamsungDevice(manufacturerId) -> {
                samsungPowerModeTransformer()
            }
            else -> {
                defaultPowerModeTransformer()
            }
        }
    }

    /**
     * The comparison ignores case, so "Samsung" and "SAMSUNG" both match.
     */
    private fun isSamsungDevice(manufacturerId: String) =
        "samsung".equals(manufacturerId, ignoreCase = true)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun defaultPowerModeTransformer() =
        { builder: ScanSettings.Builder, scanPowerMode: ScanPowerMode ->
            when (scanPowerMode) {
                // A report delay of 0 makes Android deliver each result at once instead of
                // queueing it into batches.
                ScanPowerMode.LOW_LATENCY ->
                    builder.setReportDelay(0).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                ScanPowerMode.BALANCED ->
                    builder.setReportDelay(0).setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                ScanPowerMode.LOW_POWER ->
                    builder.setReportDelay(0).setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            }
        }

    // Balanced and low power modes use a non-zero report delay here.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun samsungPowerModeTransformer() =
        { builder: ScanSettings.Builder, scanPowerMode: ScanPowerMode ->
            when (scanPowerMode) {
                ScanPowerMode.LOW_LATENCY ->
                    builder.setReportDelay(0).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                // The delay is in milliseconds, and any value above zero makes Android queue
                // results and deliver them in batches.
                ScanPowerMode.BALANCED ->
                    builder.setReportDelay(1).setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                ScanPowerMode.LOW_POWER ->
                    builder.setReportDelay(1).setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            }
        }

    @TargetApi(Build.VERSION_CODES.M)
    private fun marshmallowCallbackModeTransformer() =
        { builder: ScanSettings.Builder, scanCallbackMode: ScanCallbackMode ->
            when (scanCallbackMode) {
                // ALL_MATCH leaves the builder unchanged, so Android's default callback type stays
                // in effect.
                ScanCallbackMode.ALL_MATCH ->
                    builder
                ScanCallbackMode.FIRST_MATCH ->
                    builder.setCallbackType(ScanSettings.CALLBACK_TYPE_FIRST_MATCH)
            }
        }

    /**
     * Below M the requested callback mode is ignored, so FIRST_MATCH has no effect on these
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun lollipopCallbackModeTransformer() =
        { builder: ScanSettings.Builder, _: ScanCallbackMode -> builder }
}
