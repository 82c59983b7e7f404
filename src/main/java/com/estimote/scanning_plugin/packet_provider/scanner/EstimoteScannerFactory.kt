/*
 * Chooses a scanner implementation from the Android API level it is given. Levels LOLLIPOP through
 * P get a PostLollipopEstimoteScanner built around the adapter's BLE scanner, the provider's
 * settings transformer and the named filter transformer. Every other level, and a missing BLE
 * scanner, yields a scanner that only emits an error with a message explaining the cause.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import android.bluetooth.le.ScanFilter
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor

import javax.inject.Named

class EstimoteScannerFactory(private val bluetoothLeScannerProvider: BluetoothLeScannerProvider,
                             private val scanSettingsTransformerProvider: ScanSettingsTransformerProvider,
                             @Named("ScanFilterTransformer") private val scanFiltersTransformer: ScanSettingsVisitor<out List<ScanFilter>>) : ScannerFactory {
    override fun create(androidVersion: Int): EstimoteScanner {
        return when (androidVersion) {
            // KitKat is matched separately only to give its own message; levels above P fall to
            // else and fail as well.
            Build.VERSION_CODES.KITKAT -> AlwaysErrorEstimoteScaner("Unable to start scanner on KitKat Android version")
            Build.VERSION_CODES.LOLLIPOP,
            Build.VERSION_CODES.LOLLIPOP_MR1,
            Build.VERSION_CODES.M,
            Build.VERSION_CODES.N,
            Build.VERSION_CODES.N_MR1,
            Build.VERSION_CODES.O,
            Build.VERSION_CODES.O_MR1,
            Build.VERSION_CODES.P -> createPostLollipopScanner()
            else -> AlwaysErrorEstimoteScaner("Unable to start scanner on this Android version ($androidVersion)")
        }
    }

    private fun createPostLollipopScanner(): EstimoteScanner {
        // run binds the non-null BLE scanner as this; when createLeScanner returns null, the elvis
        // branch supplies the error scanner instead.
        return bluetoothLeScannerProvider.createLeScanner()?.run {
            PostLollipopEstimoteScanner(this, scanSettingsTransformerProvider.getTransformer(), scanFiltersTransformer)
        } ?: AlwaysErrorEstimoteScaner("Unable to create bluetooth LE scanner instance")
    }

    private fun String.isSamsungDevice(): Boolean {
        return equals("samsung", ignoreCase = true)
    }
}
