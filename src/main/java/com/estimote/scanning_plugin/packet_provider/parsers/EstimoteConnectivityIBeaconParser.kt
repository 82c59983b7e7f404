/*
 * Builds a connectivity packet from a scan result without reading any advertised bytes. Only the
 * address, RSSI and timestamp come from the result; device type, versions and connect flags are
 * fixed.
 */
package com.estimote.scanning_plugin.packet_provider.parsers

import com.estimote.internal_plugins_api.scanning.DeviceType
import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser

internal class EstimoteConnectivityIBeaconParser : EstimoteScanResultParser<EstimoteConnectivityPacket> {
    override fun parse(result: EstimoteScanResult): EstimoteConnectivityPacket {
        return EstimoteConnectivityPacket(
                deviceId = result.device.address.replace(":", ""),
                deviceType = DeviceType.PROXIMITY_BEACON,
                bootloaderVersion = "unknown",
                appVersion = "unknown",
                shakeToConnect = false,
                nearToConnect = false,
                macAddress = EstimoteMacAddress(result.device.address),
                rssi = result.rssi,
                timestamp = result.timestampNanosSinceBoot
        )
    }
}
