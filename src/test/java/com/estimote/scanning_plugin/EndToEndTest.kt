/*
 * Runs each scan kind through the public scanner factory against Robolectric's Bluetooth stack,
 * with the adapter shadow reporting hardware filtering. Each test first stores advertisements
 * through Phone; the scan helper then starts and stops a scan and collects what the found action
 * receives. Phone.setUp runs before every test and resets the SDK level, the Dagger component, the
 * timestamp clock and the Bluetooth state. Expected packets are built from the shared fields
 * below, and their MAC, RSSI and timestamp follow the order in which the advertisements are fed.
 */
package com.estimote.scanning_plugin

import android.app.Notification
import android.app.PendingIntent
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.ScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.DeviceType
import com.estimote.internal_plugins_api.scanning.EstimoteRemoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.scanning_plugin.Advertisements.FLAGS
import com.estimote.scanning_plugin.Advertisements.eddystone
import com.estimote.scanning_plugin.Advertisements.estimote
import com.estimote.scanning_plugin.Advertisements.iBeacon
import com.estimote.scanning_plugin.Advertisements.manufacturer
import com.estimote.scanning_plugin.Advertisements.serviceData
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import com.estimote.scanning_plugin.packet_provider.BeaconPacket
import com.estimote.scanning_plugin.packet_provider.EddystoneUidPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteAcceleration
import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteGpio
import com.estimote.scanning_plugin.packet_provider.EstimoteLocationPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteLteBeaconPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMagnetometer
import com.estimote.scanning_plugin.packet_provider.EstimoteMeshPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMirrorPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMotionDuration
import com.estimote.scanning_plugin.packet_provider.EstimoteNearablePacket
import com.estimote.scanning_plugin.packet_provider.EstimoteRescuePacket
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameAPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFullPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteUptimeDuration
import com.estimote.scanning_plugin.packet_provider.EstimoteUwbPacket
import com.estimote.scanning_plugin.packet_provider.parsers.EddystoneUrlParser
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * From the factory, as the app's SDK builds it, to the packets that come back: each scan, the
 * foreground service, both triggers and the Eddystone-URL parser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OffloadedFilteringBluetoothAdapter::class])
class EndToEndTest {
    /**
     * This is the MAC the scan helper gives the first advertisement, so address matches any packet
     * from device 1.
     */
    private val mac = "C1:00:00:00:00:01"
    private val address = EstimoteMacAddress(mac)
    /**
     * One second in nanoseconds is the step Phone.advertise adds to the timestamp per
     * advertisement, so the n-th advertised device has timestamp n * second.
     */
    private val second = 1_000_000_000L
    private val deviceId = "D1D2D3D4D5D6D7D8E1E2E3E4E5E6E7E8"
    /**
     * The first 16 hex digits, 8 bytes, of the device id: the telemetry frames carry this part,
     * while the connectivity frame carries the whole id.
     */
    private val shortId = deviceId.take(16)
    private val connectivity = estimote("00${deviceId}214365") + manufacturer("5D01", "000300000000")
    /**
     * Traced through the telemetry A layout after the version byte: subframe 00; acceleration 20
     * F0 40 = 32, -16 and 64 sixty-fourths (0.5, -0.25, 1.0); E1 = days unit with value 33, read
     * as (33-32)*7 = 7 days; 05 = 5 seconds; 51 = motion bit set with pins 0 and 2 high.
     */
    private val frameA = "${shortId}0020F040E10551"
    private val frameB = "${shortId}014000C0240A1064682E50"
    private val coldFrameB = "${shortId}014000C0240A10EC6B2E50"
    /**
     * These values are frameA's acceleration bytes divided by 64; gpio below is the upper nibble 5
     * of its last byte.
     */
    private val acceleration = EstimoteAcceleration(0.5, -0.25, 1.0)
    private val gpio = EstimoteGpio(pin0 = true, pin1 = false, pin2 = true, pin3 = false)
    private val magnetometer = EstimoteMagnetometer(0.5, 0.0, -0.5)

    /**
     * Each test starts from a new Dagger component, SDK level 28, a zero timestamp clock and
     * Bluetooth on.
     */
    @Before
    fun setUp() = Phone.setUp()

    /**
     * A new factory each call, so every scan is built the way an app would build it.
     */
    private fun scanner(): BluetoothScanner = EstimoteBluetoothScannerFactory(Phone.application).getSimpleScanner()

    /** Feeds the advertisements, one per device, then runs the scan and stops it. */
    private fun <T> scan(vararg advertisements: String, launcher: () -> ScannerScanLauncher<T>): List<T> {
        // Device i, counting from 1, gets a MAC ending in i, RSSI -59 - i and, through
        // Phone.advertise, a timestamp of i seconds. The MAC digit is one character, so up to nine
        // advertisements keep valid, distinct addresses.
        advertisements.forEachIndexed { index, data -> Phone.advertise("C1:00:00:00:00:0${index + 1}", -60 - index, data) }
        val found = mutableListOf<T>()
        val errors = mutableListOf<Throwable>()
        // Phone's scanner hands its stored results to a scan as the scan starts, so stop can
        // follow start directly. Errors are collected rather than thrown, and any error fails the
        // test on the next line.
        launcher().withOnPacketFoundAction { found += it }.withOnScanErrorAction { errors += it }.start().stop()
        assertEquals(emptyList<Throwable>(), errors)
        return found
    }

    @Test
    fun iBeaconScanKeepsOnlyTheFilteredBeaconsAndStopEndsTheScan() {
        // The second beacon has major 3, so withMajor(1) keeps only device 1; both beacons share
        // minor 2.
        val found = scan(iBeacon("0001", "0002"), iBeacon("0003", "0002")) {
            scanner().beaconScan().withUuid(UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d")).withMajor(1)
        }
        assertEquals(listOf(BeaconPacket(UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d"), 1, 2, address, -59, -60, second)), found)
        // After stop, no scan callback stays registered with the LE scanner.
        assertTrue(Phone.leScanner.scanCallbacks.isEmpty())
    }

    @Test
    fun eddystoneUidScan() {
        val found = scan(eddystone("00E7EDD1EBEAC04E5DEFA0170BDB87539B670000")) { scanner().eddystoneUidScan() }
        assertEquals(listOf(EddystoneUidPacket("EDD1EBEAC04E5DEFA017", "0BDB87539B67", address, -60, second)), found)
    }

    @Test
    fun estimoteLocationScan() {
        val found = scan(estimote("21A1A2A3A4A5A6A7A8A9AAABACADAEAFB0BF01")) { scanner().estimoteLocationScan() }
        assertEquals(listOf(EstimoteLocationPacket("A1A2A3A4A5A6A7A8A9AAABACADAEAFB0", 37, 2, -65, address, -60, second)), found)
    }

    @Test
    fun estimoteMeshScan() {
        val found = scan(estimote("0511223344556677880100000002000000214365")) { scanner().estimoteMeshScan() }
        assertEquals(listOf(EstimoteMeshPacket("11223344", "55667788", 1, 2, "3.2.1", "6.5.4", address, -60, second)), found)
    }

    @Test
    fun estimoteConnectivityScanMergesConnectivityAndIBeaconFrames() {
        // Device 2 is a plain iBeacon with an extra AD structure appended. The connectivity scan
        // still reports it, with its colon-free MAC as identifier, unknown versions, RSSI -61 and
        // a 2-second timestamp. The packets are compared as sets, so their delivery order does not
        // matter.
        val found = scan(connectivity, iBeacon("0003", "0004") + "0409455354") { scanner().estimoteConnectivityScan() }
        assertEquals(setOf(
            EstimoteConnectivityPacket(deviceId, DeviceType.LOCATION_BEACON, "6.5.4", "3.2.1", true, true, address, -60, second),
            EstimoteConnectivityPacket("C10000000002", DeviceType.PROXIMITY_BEACON, "unknown", "unknown", false, false,
                EstimoteMacAddress("C1:00:00:00:00:02"), -61, 2 * second)), found.toSet())
    }

    @Test
    fun estimoteNearableScan() {
        val found = scan(FLAGS + manufacturer("5D01", "01" + "0102030405060708" + "04" + "82" + "9031" + "78" + "20F040" + "42" + "83" + "25")) { scanner().estimoteNearableScan() }
        assertEquals(listOf(EstimoteNearablePacket("0102030405060708", "SB0", "Main app 1.0.1", 25.0, 3.5999999999999996 * 899 / 1023,
            true, 0.5, -0.25, 1.0, 120, 10800, -4, 38, address, -60, second)), found)
    }

    @Test
    fun estimoteUwbScan() {
        val found = scan(estimote("04ABCDEF01020380010405064002070809800001")) { scanner().estimoteUwbScan() }
        assertEquals(listOf(EstimoteUwbPacket("ABCDEF", mapOf("010203" to 1.5f, "040506" to 2.25f, "070809" to 0.5f), true,
            address, -60, second)), found)
    }

    @Test
    fun estimoteMirrorScan() {
        val found = scan(estimote("16C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0BA80")) { scanner().estimoteMirrorScan() }
        assertEquals(listOf(EstimoteMirrorPacket("C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0", address, 1, -70, -60, true, second)), found)
    }

    @Test
    fun telemetryFrameAScanReadsVersions0To2() {
        // Version bytes 02, 12 and 22. Version 1 adds the error-flags byte 00. Version 2 adds
        // pressure bytes 00 CD 8B 01, read little-endian as 0x018BCD00 = 25939200, divided by 256
        // = 101325.0; versions 0 and 1 give NaN.
        val found = scan(estimote("02$frameA"), estimote("12${frameA}00"), estimote("22${frameA}00CD8B01")) {
            scanner().estimoteTelemetryFrameAScan()
        }
        // Each expected packet uses its index's MAC, RSSI -59 - index and timestamp index seconds,
        // in the order the advertisements were fed.
        assertEquals((1..3).map { index ->
            EstimoteTelemetryFrameAPacket(EstimoteMacAddress("C1:00:00:00:00:0$index"), -59 - index, index * second, shortId,
                acceleration, true, EstimoteMotionDuration(7, TimeUnit.DAYS), EstimoteMotionDuration(5, TimeUnit.SECONDS), gpio,
                if (index == 3) 101325.0 else Double.NaN)
        }.toSet(), found.toSet())
    }

    @Test
    fun telemetryFrameBScanReadsVersions0To2() {
        // Versions 0 and 1 carry coldFrameB and version 2 carries frameB. The expected reading is
        // -5.0 for the cold frame and 25.0 otherwise, and the last field is 255 only for version
        // 0.
        val found = scan(estimote("02$coldFrameB"), estimote("12$coldFrameB"), estimote("22$frameB")) { scanner().estimoteTelemetryFrameBScan() }
        assertEquals((1..3).map { index ->
            EstimoteTelemetryFrameBPacket(EstimoteMacAddress("C1:00:00:00:00:0$index"), -59 - index, index * second, shortId,
                magnetometer, 11.52, EstimoteUptimeDuration(10, TimeUnit.MINUTES), if (index == 3) 25.0 else -5.0, 2970, if (index == 1) 255 else 80)
        }.toSet(), found.toSet())
    }

    @Test
    fun telemetryFullScanJoinsFrameAFrameBAndConnectivityOfOneDevice() {
        // Frame A version 2 comes from device 1, frame B version 1 from device 2 and connectivity
        // from device 3. The single joined packet takes device 1's address and RSSI, a 2-second
        // timestamp, the connectivity frame's full device id and the pressure from frame A.
        val found = scan(estimote("22${frameA}00CD8B01"), estimote("12$frameB"), connectivity) { scanner().estimoteTelemetryFullScan() }
        assertEquals(listOf(EstimoteTelemetryFullPacket(address, -60, 2 * second, deviceId, magnetometer, 11.52,
            EstimoteUptimeDuration(10, TimeUnit.MINUTES), 25.0, 2970, 80, acceleration, true,
            EstimoteMotionDuration(7, TimeUnit.DAYS), EstimoteMotionDuration(5, TimeUnit.SECONDS), gpio, 101325.0)), found)
    }

    @Test
    fun estimoteSecureScanHandsOnTheServiceData() {
        // Typed as the EstimoteSecure interface, so only the fields it exposes are checked.
        val found: List<EstimoteSecure> = scan(estimote("1E0102030405060708090A0B")) { scanner().estimoteSecureScan() }
        assertEquals(listOf(Triple(address, -60, second)), found.map { Triple(it.macAddress, it.rssi, it.timestamp) })
        // The payload is the whole service data, the leading 0x1E byte included, not only the
        // bytes after it.
        assertArrayEquals(byteArrayOf(0x1E, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), found.single().payload)
    }

    @Test
    fun estimoteRescueScan() {
        val found = scan(estimote("070A0B0C0D0102030401")) { scanner().estimoteRescueScan() }
        assertEquals(listOf(EstimoteRescuePacket("0A0B0C0D", "01020304", true, address, -60, second)), found)
    }

    @Test
    fun estimoteLteBeaconScan() {
        val found = scan(estimote("00F1F2F3F4F5F6F7F8F9FAFBFCFDFEFF00FFFFFF") + manufacturer("5D01", "000400000000")) {
            scanner().estimoteLteBeaconScan()
        }
        assertEquals(listOf(EstimoteLteBeaconPacket("F1F2F3F4F5F6F7F8F9FAFBFCFDFEFF00", DeviceType.LTE_BEACON, "15.15.15", "15.15.15",
            false, false, true, address, -60, second)), found)
    }

    @Test
    fun estimoteRemoteLocationScan() {
        // Built from FLAGS and the FE9A service data alone, without the 16-bit service UUID list
        // that estimote() adds, and the scan must still find it.
        val found: List<EstimoteRemoteLocation> = scan(FLAGS + serviceData("9AFE", "900102111111113C2222222246")) {
            scanner().estimoteRemoteLocationScan()
        }
        val packet = found.single()
        assertEquals(listOf<Any>(258.toShort(), address, -60, second), listOf(packet.deviceId, packet.macAddress, packet.rssi, packet.timestamp))
        assertEquals(listOf("11111111" to -60, "22222222" to -70), packet.heardPackets.map { it.shortIdentifier to it.rssi })
    }

    @Test
    fun scanRunsInsideTheForegroundServiceWithItsNotification() {
        val app = Phone.application
        val notification = Notification()
        val scanner = EstimoteBluetoothScannerFactory(app).getScannerWithForegroundService(notification)
        // The service is created directly and its binder registered below, so the app's
        // bindService call connects to this instance.
        val service = Robolectric.buildService(PacketProviderWrapperService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PacketProviderWrapperService::class.java), service.onBind(Intent()))
        Phone.advertise(mac, -60, iBeacon("0001", "0002"))
        val found = mutableListOf<Beacon>()
        val handler = scanner.beaconScan().withOnPacketFoundAction { found += it }.start()
        // Lets the work that start posted to the main looper run before the service is started by
        // hand.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric does not run started services on its own, so the intent the scanner sent is
        // passed to onStartCommand here.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        handler.stop()
        assertEquals(listOf(BeaconPacket(UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d"), 1, 2, address, -59, -60, second)), found)
        // The notification given to the factory must be the very object the service put in the
        // foreground.
        assertSame(notification, shadowOf(service).lastForegroundNotification)
    }

    /**
     * start launches a trigger and returns its stop action. The check expects exactly one held
     * scan that carries the intent, low-power mode, first-match callbacks and a filter with the
     * given service data and UUID, and no scan left after stop.
     */
    private fun assertTriggerHeldAndStopped(start: (PendingIntent) -> () -> Unit, serviceData: ByteArray?, uuid: ParcelUuid?) {
        val intent = PendingIntent.getBroadcast(Phone.application, 0, Intent("trigger"), PendingIntent.FLAG_IMMUTABLE)
        val stop = start(intent)
        val held = Phone.leScanner.activeScans.single()
        assertSame(intent, held.pendingIntent())
        assertEquals(ScanSettings.SCAN_MODE_LOW_POWER, held.scanSettings()!!.scanMode)
        assertEquals(ScanSettings.CALLBACK_TYPE_FIRST_MATCH, held.scanSettings()!!.callbackType)
        // contentEquals on nullable arrays is true for two nulls, so a null serviceData argument
        // matches a filter that has no service data.
        assertTrue(held.scanFilters().any { it.serviceData.contentEquals(serviceData) && it.serviceUuid == uuid })
        stop()
        assertTrue(Phone.leScanner.activeScans.isEmpty())
    }

    /**
     * The location trigger must filter on service data byte 01 with no service UUID.
     */
    @Test
    fun estimoteLocationTriggerHandsItsIntentToTheBluetoothStack() = assertTriggerHeldAndStopped({ intent ->
        val launcher = EstimoteBluetoothScannerFactory(Phone.application).getTriggerConfigurator().estimoteLocationTrigger()
        // The return values of these calls are dropped, so the settings must take effect on
        // launcher itself for start to use them.
        launcher.withLowPowerMode(); launcher.trigger(intent); launcher.withOnlyOnFirstPacket()
        launcher.start()::stop
    }, byteArrayOf(1), null)

    /**
     * The connectivity trigger must filter on the FE9A service UUID with no service data.
     */
    @Test
    fun estimoteConnectivityTriggerHandsItsIntentToTheBluetoothStack() = assertTriggerHeldAndStopped({ intent ->
        val launcher = EstimoteBluetoothScannerFactory(Phone.application).getTriggerConfigurator().estimoteConnectivityTrigger()
        launcher.withLowPowerMode(); launcher.trigger(intent); launcher.withOnlyOnFirstPacket()
        launcher.start()::stop
    }, null, ParcelUuid.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    @Test
    fun eddystoneUrlParserDecodesSchemeAndExpansions() {
        val url = EddystoneUrlParser().parse(Advertisements.result(eddystone("10EB01" + "6578616D706C65" + "00" + "78"))).url
        assertEquals("https://www.example.com/x", url)
    }
}
