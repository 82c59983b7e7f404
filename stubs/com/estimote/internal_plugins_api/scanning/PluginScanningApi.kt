// Stand-in for the plug-in API that the app's beacon SDK defines and loads this plug-in through;
// no registry serves it. Only the members that the plug-in implements or calls are declared.
package com.estimote.internal_plugins_api.scanning

import android.app.PendingIntent
import java.util.UUID
import java.util.concurrent.TimeUnit

interface ScanHandler {
    fun stop() {}
}

interface BluetoothScanner {
    fun beaconScan(): BeaconScannerScanLauncher
    fun estimoteLocationScan(): EstimoteLocationScannerScanLauncher
    fun eddystoneUidScan(): EddystoneUidScannerScanLauncher
    fun estimoteMeshScan(): EstimoteMeshScannerScanLauncher
    fun estimoteConnectivityScan(): EstimoteConnectivityScannerScanLauncher
    fun estimoteNearableScan(): EstimoteNearablesScannerScanLauncher
    fun estimoteUwbScan(): EstimoteUwbScannerScanLauncher
    fun estimoteMirrorScan(): EstimoteMirrorScannerScanLauncher
    fun estimoteTelemetryFrameAScan(): EstimoteTelemetryFrameAScannerScanLauncher
    fun estimoteTelemetryFrameBScan(): EstimoteTelemetryFrameBScannerScanLauncher
    fun estimoteTelemetryFullScan(): EstimoteTelemetryFullScannerScanLauncher
    fun estimoteSecureScan(): EstimoteSecureScannerScanLauncher
    fun estimoteRescueScan(): EstimoteRescueScannerScanLauncher
    fun estimoteLteBeaconScan(): EstimoteLteBeaconScannerScanLauncher
    fun estimoteRemoteLocationScan(): EstimoteRemoteLocationBeaconScannerScanLauncher

    interface ScannerScanLauncher<PACKET_TYPE> {
        fun withLowPowerMode(): ScannerScanLauncher<PACKET_TYPE>
        fun withBalancedPowerMode(): ScannerScanLauncher<PACKET_TYPE>
        fun withLowLatencyPowerMode(): ScannerScanLauncher<PACKET_TYPE>
        /** A timeout of 0 means none. */
        fun withTimeout(timeout: Long, timeUnit: TimeUnit): ScannerScanLauncher<PACKET_TYPE>
        fun withOnPacketFoundAction(action: (PACKET_TYPE) -> Unit): ScannerScanLauncher<PACKET_TYPE>
        fun withOnScanErrorAction(action: (Throwable) -> Unit): ScannerScanLauncher<PACKET_TYPE>
        fun start(): ScanHandler
    }

    interface BeaconScannerScanLauncher : ScannerScanLauncher<Beacon> {
        fun withUuid(uuid: UUID): BeaconScannerScanLauncher
        fun withMajor(major: Short): BeaconScannerScanLauncher
        fun withMinor(minor: Short): BeaconScannerScanLauncher
    }
    interface EddystoneUidScannerScanLauncher : ScannerScanLauncher<EddystoneUid>
    interface EstimoteLocationScannerScanLauncher : ScannerScanLauncher<EstimoteLocation>
    interface EstimoteMeshScannerScanLauncher : ScannerScanLauncher<EstimoteMesh>
    interface EstimoteConnectivityScannerScanLauncher : ScannerScanLauncher<EstimoteConnectivity>
    interface EstimoteNearablesScannerScanLauncher : ScannerScanLauncher<EstimoteNearable>
    interface EstimoteUwbScannerScanLauncher : ScannerScanLauncher<EstimoteUwb>
    interface EstimoteMirrorScannerScanLauncher : ScannerScanLauncher<EstimoteMirror>
    interface EstimoteTelemetryFrameAScannerScanLauncher : ScannerScanLauncher<EstimoteTelemetryFrameA>
    interface EstimoteTelemetryFrameBScannerScanLauncher : ScannerScanLauncher<EstimoteTelemetryFrameB>
    interface EstimoteTelemetryFullScannerScanLauncher : ScannerScanLauncher<EstimoteTelemetryFull>
    interface EstimoteSecureScannerScanLauncher : ScannerScanLauncher<EstimoteSecure>
    interface EstimoteRescueScannerScanLauncher : ScannerScanLauncher<EstimoteRescue>
    interface EstimoteLteBeaconScannerScanLauncher : ScannerScanLauncher<EstimoteLteBeacon>
    interface EstimoteRemoteLocationBeaconScannerScanLauncher : ScannerScanLauncher<EstimoteRemoteLocation>
}

interface BluetoothBackgroundTriggerConfigurator {
    fun estimoteLocationTrigger(): EstimoteLocationTriggerScanLauncher
    fun estimoteConnectivityTrigger(): EstimoteConnectivityTriggerScanLauncher

    interface TriggerScanLauncher<PACKET_TYPE> {
        fun trigger(intent: PendingIntent): TriggerScanLauncher<PACKET_TYPE>
        fun withLowPowerMode(): TriggerScanLauncher<PACKET_TYPE>
        fun withBalancedPowerMode(): TriggerScanLauncher<PACKET_TYPE>
        fun withLowLatencyPowerMode(): TriggerScanLauncher<PACKET_TYPE>
    }

    interface EstimoteLocationTriggerScanLauncher : TriggerScanLauncher<EstimoteLocation> {
        fun withOnlyOnFirstPacket(): TriggerScanLauncher<EstimoteLocation>
        fun start(): ScanHandler
    }

    interface EstimoteConnectivityTriggerScanLauncher : TriggerScanLauncher<EstimoteConnectivity> {
        fun withOnlyOnFirstPacket(): TriggerScanLauncher<EstimoteConnectivity>
        fun start(): ScanHandler
    }
}

interface Packet

interface MacAddress {
    val address: String
}

interface Duration {
    val value: Int
    val timeUnit: TimeUnit
}

interface Acceleration {
    val xAxis: Double
    val yAxis: Double
    val zAxis: Double
}

interface Magnetometer {
    val xAxis: Double
    val yAxis: Double
    val zAxis: Double
}

interface Gpio

enum class DeviceType {
    PROXIMITY_BEACON, LOCATION_BEACON, LTE_BEACON
}

interface Beacon : Packet {
    val proximityUUID: UUID
    val major: Int
    val minor: Int
    val macAddress: MacAddress
    val measuredPower: Int
    val rssi: Int
    val timestamp: Long
}

interface EddystoneUid : Packet {
    val namespace: String
    val instance: String
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EddystoneUrl : Packet {
    val url: String
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EstimoteLocation : Packet

interface EstimoteConnectivity : Packet {
    val deviceId: String
}

interface EstimoteLteBeacon : Packet {
    val deviceId: String
    val deviceType: DeviceType
    val bootloaderVersion: String
    val appVersion: String
    val shakeToConnect: Boolean
    val nearToConnect: Boolean
    val isButtonPressed: Boolean
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EstimoteMesh : Packet {
    val deviceId: String
    val meshReportHash: String
    val meshId: Int
    val settingsVersion: Int
    val appVersion: String
    val bootloaderVersion: String
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EstimoteMirror : Packet {
    val deviceId: String
    val macAddress: MacAddress
    val protocolVersion: Int
    val measuredPower: Int
    val rssi: Int
    val accessControl: Boolean
    val timestamp: Long
}

interface EstimoteNearable : Packet {
    val deviceId: String
    val hardwareVersion: String
    val softwareVersion: String
    val temperature: Double
    val batteryVoltage: Double
    val isMoving: Boolean
    val xAcceleration: Double
    val yAcceleration: Double
    val zAcceleration: Double
    val currentMotionStateSeconds: Int
    val previousMotionStateSeconds: Int
    val txPower: Byte
    val advertisingChannel: Byte
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EstimoteRemoteLocation : Packet {
    val deviceId: Short
    val heardPackets: List<HeardPacket>
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long

    interface HeardPacket {
        val shortIdentifier: String
        val rssi: Int
    }
}

interface EstimoteRescue : Packet {
    val ownId: String
    val neighbourDeviceId: String
    val neighbourUpToDateStatus: Boolean
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}

interface EstimoteSecure : Packet {
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
    val payload: ByteArray
}

interface EstimoteTelemetryFrameA : Packet {
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
    val shortId: String
    val acceleration: Acceleration
    val motionState: Boolean
    val currentMotionDuration: Duration
    val previousMotionDuration: Duration
    val gpio: Gpio
    val pressure: Double
}

interface EstimoteTelemetryFrameB : Packet {
    val timestamp: Long
    val shortId: String
    val magnetometer: Magnetometer
    val ambientLightInLux: Double
    val uptime: Duration
    val temperatureInCelsiusDegrees: Double
    val batteryVoltageInMilliVolts: Int
    val batteryLevelPercentage: Int
}

interface EstimoteTelemetryFull : Packet {
    val timestamp: Long
    val identifier: String
    val magnetometer: Magnetometer
    val ambientLightInLux: Double
    val uptime: Duration
    val temperatureInCelsiusDegrees: Double
    val batteryVoltageInMilliVolts: Int
    val batteryLevelPercentage: Int
    val acceleration: Acceleration
    val motionState: Boolean
    val currentMotionDuration: Duration
    val previousMotionDuration: Duration
    val gpio: Gpio
    val pressure: Double
}

interface EstimoteUwb : Packet {
    val deviceId: String
    val distanceEstimates: Map<String, Float>
    val rangingInProgress: Boolean
    val macAddress: MacAddress
    val rssi: Int
    val timestamp: Long
}
