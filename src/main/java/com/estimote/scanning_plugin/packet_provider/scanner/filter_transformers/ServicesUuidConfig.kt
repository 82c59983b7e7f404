/*
 * Holds three BLE service UUIDs. Each is a 16-bit value in Bluetooth base UUID form, wrapped as a
 * ParcelUuid so scan filters can use it.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.os.ParcelUuid

import java.util.UUID

internal class ServicesUuidConfig {
    val eddystoneUUID = ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"))
    val estimoteUUID = ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))
    val proximityUUID = ParcelUuid(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
}
