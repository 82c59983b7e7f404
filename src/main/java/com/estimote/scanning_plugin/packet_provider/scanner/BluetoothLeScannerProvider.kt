/*
 * Obtains the adapter's BLE scanner and yields null when no adapter was supplied or the adapter
 * returns none.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.os.Build

class BluetoothLeScannerProvider(private val bluetoothAdapter: BluetoothAdapter?) {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createLeScanner(): BluetoothLeScanner? {
        return bluetoothAdapter?.bluetoothLeScanner
    }
}
