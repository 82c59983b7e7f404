/*
 * Dagger module that builds the SDK's scanner and its antenna bias correction, each provided once
 * within EstimoteScanningSdkScope. The scanner factory is assembled from an injected Bluetooth LE
 * scanner provider, a settings transformer provider and a scan filter transformer. The scanner is
 * then created from that factory using the Android version passed into the module.
 */
package com.estimote.scanning_plugin.dagger

import android.bluetooth.le.ScanFilter
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrectionFactory
import com.estimote.scanning_plugin.packet_provider.scanner.BluetoothLeScannerProvider
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScannerFactory
import com.estimote.scanning_plugin.packet_provider.scanner.ScannerFactory
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor
import dagger.Module
import dagger.Provides

/**
 * The Android version, manufacturer and device model are fixed when the module is constructed, and
 * only the scanner and antenna bias providers read them.
 */
@Module
internal class ScannerModule(
    private val androidVersion: Int,
    private val manufacturerId: String,
    private val deviceModel: String
) {

    @Provides
    @EstimoteScanningSdkScope
    fun provideScannerFactory(
        bluetoothLeScannerProvider: BluetoothLeScannerProvider,
        scanSettingsTransformerProvider: ScanSettingsTransformerProvider,
        scanFiltersTransformer: ScanSettingsVisitor<out List<ScanFilter>>
    ): ScannerFactory =
        EstimoteScannerFactory(
            bluetoothLeScannerProvider,
            scanSettingsTransformerProvider,
            scanFiltersTransformer
        )

    /**
     * The factory picks the scanner from the Android version, and the scope annotation makes the
     * graph reuse that one scanner.
     */
    @Provides
    @EstimoteScanningSdkScope
    fun provideScanner(scannerFactory: ScannerFactory): EstimoteScanner =
        scannerFactory.create(androidVersion)

    /**
     * A new correction factory is built on each call, but the scope means this runs once, for the
     * manufacturer and model given to the module.
     */
    @Provides
    @EstimoteScanningSdkScope
    fun provideAntennaBiasCorrectionFactory(): AntennaBiasCorrection =
        AntennaBiasCorrectionFactory().getAntennaBiasForDevice(
            manufacturer = manufacturerId,
            deviceModel = deviceModel
        )

}
