package com.estimote.scanning_plugin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Build
import com.estimote.scanning_plugin.common.hexStringToByteArray
import com.estimote.scanning_plugin.dagger.Dagger
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.util.ReflectionHelpers

/**
 * The phone that the plug-in runs on, for the tests and the example: Robolectric's Bluetooth stack,
 * presented as API 28, with an adapter that filters in hardware (Robolectric's scanner delivers no
 * result to a scan with an empty filter list). Advertisements are stored before scans start:
 * Robolectric's scanner hands each new scan the results it holds.
 */
@Implements(BluetoothAdapter::class)
class OffloadedFilteringBluetoothAdapter : ShadowBluetoothAdapter() {
    @Implementation
    protected fun isOffloadedFilteringSupported() = true
}

object Phone {
    val application get() = RuntimeEnvironment.getApplication()
    val adapter: BluetoothAdapter get() = application.getSystemService(BluetoothManager::class.java).adapter
    val leScanner: ShadowBluetoothLeScanner get() = shadowOf(adapter.bluetoothLeScanner)
    private var timestampNanos = 0L

    /** Dagger keeps one component per process: each test starts from a new one. */
    fun setUp() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        ReflectionHelpers.setStaticField(Dagger::class.java, "instance", null)
        timestampNanos = 0
        bluetooth(on = true)
    }

    /** Off means no LE scanning either. */
    fun bluetooth(on: Boolean) {
        shadowOf(adapter).setState(if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        shadowOf(adapter).setBleScanAlwaysAvailable(on)
    }

    /** One advertisement, as raw AD structures in hex, one second after the one before. */
    fun advertise(macAddress: String, rssi: Int, advertisingDataHex: String) {
        timestampNanos += 1_000_000_000
        val record = ScanRecord.parseFromBytes(advertisingDataHex.uppercase().hexStringToByteArray())
        leScanner.addScanResult(ScanResult(adapter.getRemoteDevice(macAddress), record, rssi, timestampNanos))
    }
}
