/*
 * Dagger module that supplies the platform Bluetooth objects from the application context, each as
 * one instance within the scanning SDK scope. It provides the manager, the adapter that may be
 * null, and a scanner provider wrapping that adapter.
 */
package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.scanner.BluetoothLeScannerProvider

import dagger.Module
import dagger.Provides

@Module
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BluetoothModule(private val applicationContext: Context) {

    @Provides @EstimoteScanningSdkScope
    fun providesBluetoothManager() =
        applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    /**
     * The result is nullable because BluetoothManager.getAdapter returns null on devices without
     * Bluetooth.
     */
    @Provides @EstimoteScanningSdkScope
    fun providesBluetoothAdapter(bluetoothManager: BluetoothManager): BluetoothAdapter? =
        bluetoothManager.adapter

    @Provides @EstimoteScanningSdkScope
    fun providesBluetoothLeScanner(bluetoothAdapter: BluetoothAdapter?) =
        BluetoothLeScannerProvider(bluetoothAdapter)

}
