/*
 * Holds one scan hit: the device, its signal strength, the nanoseconds since boot and the
 * advertised record.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

class EstimoteScanResult(
    val device: BluetoothDevice,
    val rssi: Int,
    val timestampNanosSinceBoot: Long,
    val scanRecord: ScanRecord
)
