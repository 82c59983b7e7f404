/*
 * Drives the plug-in end to end on the Robolectric test phone. Advertisements from a text file are
 * loaded into Phone, every scan kind is started with print actions, and the two background
 * triggers are then started and paired with the scans they leave on the shadow LE scanner. The
 * order matters: advertisements and the Bluetooth state are set before the factory exists, the
 * service binding is registered before any scan starts, and the main looper is drained before the
 * handlers are stopped. Output goes only to standard out; the test asserts nothing.
 */
package com.estimote.scanning_plugin.example

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.ScannerScanLauncher
import com.estimote.scanning_plugin.OffloadedFilteringBluetoothAdapter
import com.estimote.scanning_plugin.Phone
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Does the part of the app's SDK that loads the plug-in: builds the factory, starts every scan on
 * the advertisements of an input file and prints what comes back, then arms both triggers.
 * Options (system properties): example.input=FILE, example.scanner=service, example.bluetooth=off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OffloadedFilteringBluetoothAdapter::class])
class ScanExample {

    @Test
    fun run() {
        // Falls back to the bundled file when example.input is not set; a relative path resolves
        // against the working directory.
        val input = File(System.getProperty("example.input") ?: "src/test/resources/example/advertisements.txt")
        val inService = System.getProperty("example.scanner") == "service"
        Phone.setUp()
        // Blank lines and lines starting with # are skipped. The rest are split on whitespace into
        // at most three parts, so "M -60 02 01 06" gives mac M, rssi -60 and data 020106. A line
        // with fewer than three fields, or with an RSSI that is not a number, throws and ends the
        // run.
        input.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach {
            val (mac, rssi, data) = it.split(Regex("\\s+"), 3)
            Phone.advertise(mac, rssi.toInt(), data.replace(" ", ""))
        }
        // Bluetooth is switched off only after the advertisements are loaded and before the
        // factory is built.
        if (System.getProperty("example.bluetooth") == "off") Phone.bluetooth(on = false)

        val app = Phone.application
        val factory = EstimoteBluetoothScannerFactory(app)
        val scanner = if (inService) factory.getScannerWithForegroundService(Notification()) else factory.getSimpleScanner()
        // In service mode Robolectric creates the service, not the app, so its binder has to be
        // handed to the shadow application below.
        val service = if (inService) Robolectric.buildService(PacketProviderWrapperService::class.java).create().get() else null
        service?.let {
            // Android's part: bind the service to the helper that asks for it.
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, PacketProviderWrapperService::class.java), it.onBind(Intent()))
        }

        // Every launcher gets print actions for packets and errors and is started at once. The
        // handlers are kept so that all scans can be stopped together.
        val handlers = scans(scanner).map { (name, launcher) ->
            launcher.withOnPacketFoundAction { println("$name: $it") }
                .withOnScanErrorAction { println("$name error: ${it.message}") }
                .start()
        }
        // Runs the tasks queued on the main looper, so whatever the scans posted there happens
        // before the service is started and the scans are stopped.
        shadowOf(Looper.getMainLooper()).idle()
        service?.let {
            // Robolectric records a started service's intent without running the service.
            // onStartCommand is therefore called by hand with the next intent the app started,
            // after which the shadow holds the foreground notification.
            it.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
            println("foreground service notification: ${shadowOf(it).lastForegroundNotification}")
        }
        handlers.forEach { it.stop() }

        val intent = PendingIntent.getBroadcast(app, 0, Intent("trigger"), PendingIntent.FLAG_IMMUTABLE)
        val configurator = factory.getTriggerConfigurator()
        val triggers = listOf(
            "location trigger" to configurator.estimoteLocationTrigger().also { it.trigger(intent) }.start(),
            "connectivity trigger" to configurator.estimoteConnectivityTrigger().also { it.trigger(intent) }.start())
        // If the adapter gives no LE scanner, the list is empty. zip stops at the shorter list, so
        // a trigger with no matching scan prints nothing.
        val held = Phone.adapter.bluetoothLeScanner?.let { shadowOf(it).activeScans }.orEmpty()
        triggers.zip(held).forEach { (trigger, scan) ->
            println("${trigger.first}: filters=${scan.scanFilters()} scanMode=${scan.scanSettings()?.scanMode} " +
                "callbackType=${scan.scanSettings()?.callbackType}")
        }
        triggers.forEach { it.second.stop() }
        // Prints how many scans are still active after stop(), or 0 when there is no LE scanner.
        println("trigger scans left: ${Phone.adapter.bluetoothLeScanner?.let { shadowOf(it).activeScans.size } ?: 0}")
    }

    /**
     * Pairs a display name with a launcher for each of fifteen scan kinds. The star projection
     * lets launchers of different packet types share one list.
     */
    private fun scans(scanner: BluetoothScanner): List<Pair<String, ScannerScanLauncher<*>>> = listOf(
        "iBeacon" to scanner.beaconScan(),
        "Eddystone-UID" to scanner.eddystoneUidScan(),
        "Location" to scanner.estimoteLocationScan(),
        "Mesh" to scanner.estimoteMeshScan(),
        "Connectivity" to scanner.estimoteConnectivityScan(),
        "Nearable" to scanner.estimoteNearableScan(),
        "UWB" to scanner.estimoteUwbScan(),
        "Mirror" to scanner.estimoteMirrorScan(),
        "Telemetry A" to scanner.estimoteTelemetryFrameAScan(),
        "Telemetry B" to scanner.estimoteTelemetryFrameBScan(),
        "Telemetry full" to scanner.estimoteTelemetryFullScan(),
        "Secure" to scanner.estimoteSecureScan(),
        "Rescue" to scanner.estimoteRescueScan(),
        "LTE" to scanner.estimoteLteBeaconScan(),
        "Remote location" to scanner.estimoteRemoteLocationScan())
}
