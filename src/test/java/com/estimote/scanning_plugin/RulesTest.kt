/*
 * Checks, under Robolectric, the rules the scanning plug-in rests on. It covers which
 * advertisement bytes each recognizer accepts, how the phone model's antenna bias shifts measured
 * power, how scan settings and iBeacon filters are turned into Android ones, and how scanner
 * creation and scan failures show up as errors. Every test runs on the test phone that
 * Phone.setUp() prepares, with the OffloadedFilteringBluetoothAdapter shadow installed for the
 * whole class. The three recognition tests are tables of recognizer, hex advertisement and
 * expected answer, run through assertRecognized. The scanner tests never catch exceptions: they
 * subscribe with test() and read the single error that the Observable ends with.
 */
package com.estimote.scanning_plugin

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.estimote.scanning_plugin.Advertisements.FLAGS
import com.estimote.scanning_plugin.Advertisements.eddystone
import com.estimote.scanning_plugin.Advertisements.estimote
import com.estimote.scanning_plugin.Advertisements.iBeacon
import com.estimote.scanning_plugin.Advertisements.manufacturer
import com.estimote.scanning_plugin.Advertisements.result
import com.estimote.scanning_plugin.common.toHex
import com.estimote.scanning_plugin.dagger.ScanSettingsTransformersModule
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrectionFactory
import com.estimote.scanning_plugin.packet_provider.parsers.IBeaconParser
import com.estimote.scanning_plugin.packet_provider.recognizers.*
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.AndroidTimer
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory
import com.estimote.scanning_plugin.packet_provider.scanner.BluetoothLeScannerProvider
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScannerFactory
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.HardwareFilterBuilderFactory
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.NoScanFiltersTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ServicesUuidConfig
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ToIBeaconFilterTransformer
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.packet_provider.use_cases.IBeaconScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanPowerMode
import com.estimote.scanning_plugin.settings.IBeaconScanSettings
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.UUID

/** A Bluetooth stack whose LE scanner refuses to start, as Android's does once Bluetooth is off. */
@Implements(BluetoothLeScanner::class)
class BluetoothOffLeScanner : ShadowBluetoothLeScanner() {
    /**
     * Only the three-argument startScan is replaced, so getting the LE scanner still works and the
     * failure comes only when a scan is started. The expression body throws, so the method never
     * returns.
     */
    @Implementation
    override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) =
        throw IllegalStateException("BT Adapter is not turned ON")
}

/** The rules that the scans rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OffloadedFilteringBluetoothAdapter::class])
class RulesTest {
    /**
     * Shared iBeacon settings with no UUID, major or minor, used by the use case, the
     * filter-module test and every scanner test.
     */
    private val settings = IBeaconScanSettings(ScanPowerMode.BALANCED, ScanCallbackMode.ALL_MATCH)

    /**
     * Runs before each test, so every test first calls Phone.setUp() on the test phone that the
     * scanner tests reach through Phone.adapter and Phone.leScanner.
     */
    @Before
    fun setUp() = Phone.setUp()

    /**
     * Each row builds a ScanResult from the hex with result() and compares recognize() with the
     * expected answer. The message carries the recognizer's class name and the hex, so a failure
     * names its row. The first failing row throws and ends the loop.
     */
    private fun assertRecognized(cases: List<Triple<EstimoteScanResultRecognizer, String, Boolean>>) =
        cases.forEach { (recognizer, advertisement, expected) ->
            assertEquals("${recognizer.javaClass.simpleName} $advertisement", expected, recognizer.recognize(result(advertisement)))
        }

    /**
     * A payload built with estimote() is accepted only when its first byte and its total size both
     * match exactly. LocationV1 takes 19 bytes ("21" plus 18 zeros) and rejects 18, while Mesh
     * takes 20 and rejects 19. Swapped pairs such as 21/12, 10/01 and FE/EF fail, so the nibbles
     * are read in place. LTE rejects a last byte of 7F instead of FF and a payload one byte short.
     * The payload 00E7 is accepted by EddystoneUidRecognizer when built with eddystone() but not
     * with estimote().
     */
    @Test
    fun estimoteFramesAreRecognizedByTypeNibbleAndExactSize() = assertRecognized(listOf(
        Triple(EstimoteLocationV1Recognizer(), estimote("21" + "00".repeat(18)), true),
        Triple(EstimoteLocationV1Recognizer(), estimote("21" + "00".repeat(17)), false),
        Triple(EstimoteLocationV1Recognizer(), estimote("12" + "00".repeat(18)), false),
        Triple(EstimoteMirrorRecognizer(), estimote("16" + "00".repeat(18)), true),
        Triple(EstimoteMirrorRecognizer(), estimote("16" + "00".repeat(19)), false),
        Triple(EstimoteMeshRecognizer(), estimote("05" + "00".repeat(19)), true),
        Triple(EstimoteMeshRecognizer(), estimote("05" + "00".repeat(18)), false),
        Triple(EstimoteUwbRecognizer(), estimote("14" + "00".repeat(19)), true),
        Triple(EstimoteUwbRecognizer(), estimote("15" + "00".repeat(19)), false),
        Triple(EstimoteConnectivityRecognizer(), estimote("10"), true),
        Triple(EstimoteConnectivityRecognizer(), estimote("01"), false),
        Triple(EstimoteSecureRecognizer(), estimote("FE"), true),
        Triple(EstimoteSecureRecognizer(), estimote("EF"), false),
        Triple(EstimoteRescueRecognizer(), estimote("37"), true),
        Triple(EstimoteRescueRecognizer(), estimote("73"), false),
        Triple(EstimoteRemoteLocationRecognizer(), estimote("90"), true),
        Triple(EstimoteRemoteLocationRecognizer(), estimote("80"), false),
        Triple(EstimoteLteRecognizer(), estimote("00" + "00".repeat(16) + "FFFFFF"), true),
        Triple(EstimoteLteRecognizer(), estimote("00" + "00".repeat(16) + "FFFF7F"), false),
        Triple(EstimoteLteRecognizer(), estimote("00" + "00".repeat(16) + "FFFF"), false),
        Triple(EddystoneUidRecognizer(), eddystone("00E7"), true),
        Triple(EddystoneUidRecognizer(), estimote("00E7"), false),
        Triple(EddystoneUidRecognizer(), eddystone("10E7"), false),
        Triple(EddystoneUrlRecognizer(), eddystone("1AE7"), true),
        Triple(EddystoneUrlRecognizer(), eddystone("20E7"), false),
        Triple(EddystoneUrlRecognizer(), iBeacon("0001", "0002"), false)))

    /**
     * The telemetry versions differ in the high nibble of the first byte: AV0 takes 02 with
     * exactly 16 bytes and rejects 17 bytes or a first byte of 12, AV1 takes 12 with 17 bytes, and
     * AV2 takes 22 with 20 bytes. The tenth byte separates A frames from B frames: AV2 rejects 01
     * there, while BV1 takes 01 after 12 and rejects it after 22.
     */
    @Test
    fun telemetryFramesAreRecognizedByVersionSubframeAndSize() = assertRecognized(listOf(
        Triple(EstimoteTelemetryAV0Recognizer(), estimote("02" + "00".repeat(15)), true),
        Triple(EstimoteTelemetryAV0Recognizer(), estimote("02" + "00".repeat(16)), false),
        Triple(EstimoteTelemetryAV0Recognizer(), estimote("12" + "00".repeat(15)), false),
        Triple(EstimoteTelemetryAV1Recognizer(), estimote("12" + "00".repeat(16)), true),
        Triple(EstimoteTelemetryAV2Recognizer(), estimote("22" + "00".repeat(19)), true),
        Triple(EstimoteTelemetryAV2Recognizer(), estimote("22" + "00".repeat(8) + "01" + "00".repeat(10)), false),
        Triple(EstimoteTelemetryBV0Recognizer(), estimote("02" + "00".repeat(8) + "05" + "00".repeat(10)), true),
        Triple(EstimoteTelemetryBV1Recognizer(), estimote("12" + "00".repeat(8) + "01" + "00".repeat(10)), true),
        Triple(EstimoteTelemetryBV1Recognizer(), estimote("22" + "00".repeat(8) + "01" + "00".repeat(10)), false),
        Triple(EstimoteTelemetryBV2Recognizer(), estimote("22" + "00".repeat(8) + "02" + "00".repeat(10)), false)))

    /**
     * iBeacon needs both its two-byte prefix and its byte count: 0216 followed by 21 bytes and
     * 0215 followed by 20 bytes are both rejected. The nearable likewise needs 01 as its first
     * byte and exactly 20 bytes under 5D01. The connectivity iBeacon is accepted with a ten-byte
     * structure after the iBeacon but not with a six-byte one. It is also rejected when the first
     * three bytes become 020104 and a five-byte structure follows.
     */
    @Test
    fun manufacturerDataFramesAreRecognizedByLengthPrefixAndName() = assertRecognized(listOf(
        Triple(IBeaconRecognizer(), iBeacon("0001", "0002"), true),
        Triple(IBeaconRecognizer(), FLAGS + manufacturer("4C00", "0216" + "00".repeat(21)), false),
        Triple(IBeaconRecognizer(), FLAGS + manufacturer("4C00", "0215" + "00".repeat(20)), false),
        Triple(EstimoteNearableRecognizer(), FLAGS + manufacturer("5D01", "01" + "00".repeat(19)), true),
        Triple(EstimoteNearableRecognizer(), FLAGS + manufacturer("5D01", "02" + "00".repeat(19)), false),
        Triple(EstimoteNearableRecognizer(), FLAGS + manufacturer("5D01", "01" + "00".repeat(18)), false),
        Triple(EstimoteConnectivityIBeaconRecognizer(), iBeacon("0001", "0002") + "0909457374696D6F7465", true),
        Triple(EstimoteConnectivityIBeaconRecognizer(), iBeacon("0001", "0002") + "05094553545A", false),
        Triple(EstimoteConnectivityIBeaconRecognizer(), "020104" + iBeacon("0001", "0002").drop(6) + "0409455354", false)))

    @Test
    fun antennaBiasOfThePhoneModelCorrectsMeasuredPower() {
        val factory = AntennaBiasCorrectionFactory()
        // The correction is looked up by maker and model together. Pixel gives 5 from Google but 0
        // from the maker "robolectric", and SM-G960F gives 0 where SM-G950F gives -2.
        assertEquals(listOf(-2, 0, 5, 2, 0), listOf(factory.getAntennaBiasForDevice("SAMSUNG", "SM-G950F"),
            factory.getAntennaBiasForDevice("samsung", "SM-G960F"), factory.getAntennaBiasForDevice("Google", "Pixel"),
            factory.getAntennaBiasForDevice("OnePlus", "One"), factory.getAntennaBiasForDevice("robolectric", "Pixel")).map { it.correction })
        // Stands in for the scanner: it ignores the settings and emits one iBeacon result, so the
        // use case sees exactly one advertisement.
        val scanner = object : EstimoteScanner {
            override fun scan(scanSettings: com.estimote.scanning_plugin.settings.EstimoteScanSettings) = Observable.just(result(iBeacon("0001", "0002")))
        }
        // The use case is given Google Pixel's bias of 5, which the list above shows.
        val useCase = IBeaconScanUseCase(scanner, IBeaconRecognizer(), IBeaconParser(),
            RssiSmootherExpirationCacheFactory(AndroidTimer()).create(), factory.getAntennaBiasForDevice("Google", "Pixel"))
        // blockingFirst() waits for the first parsed Beacon. The advertisement's measured power of
        // -59 plus the correction of 5 must give -54.
        assertEquals(-59 + 5, useCase.run(settings).blockingFirst().measuredPower)
    }

    @Test
    fun samsungBatchesOnlyWithOffloadedBatchingAndFirstMatchNeedsApi23() {
        // Builds real Android ScanSettings: the provider picks a transformer for the API level,
        // maker and batching flag, and that transformer visits the iBeacon settings.
        fun settings(api: Int, maker: String, batching: Boolean, power: ScanPowerMode, callback: ScanCallbackMode) =
            ScanSettingsTransformerProvider(api, maker, batching).getTransformer().visit(IBeaconScanSettings(power, callback))
        // Batching shows up as a report delay of 1 ms. Samsung in either letter case with batching
        // allowed gets it for BALANCED and LOW_POWER. LOW_LATENCY, batching turned off, or another
        // maker keep 0, which makes Android deliver results one by one.
        assertEquals(1L, settings(28, "Samsung", true, ScanPowerMode.BALANCED, ScanCallbackMode.ALL_MATCH).reportDelayMillis)
        assertEquals(1L, settings(28, "samsung", true, ScanPowerMode.LOW_POWER, ScanCallbackMode.ALL_MATCH).reportDelayMillis)
        assertEquals(0L, settings(28, "samsung", true, ScanPowerMode.LOW_LATENCY, ScanCallbackMode.ALL_MATCH).reportDelayMillis)
        assertEquals(0L, settings(28, "samsung", false, ScanPowerMode.BALANCED, ScanCallbackMode.ALL_MATCH).reportDelayMillis)
        assertEquals(0L, settings(28, "Google", true, ScanPowerMode.BALANCED, ScanCallbackMode.ALL_MATCH).reportDelayMillis)
        // LOW_POWER maps straight to Android's SCAN_MODE_LOW_POWER.
        assertEquals(ScanSettings.SCAN_MODE_LOW_POWER, settings(28, "Google", false, ScanPowerMode.LOW_POWER, ScanCallbackMode.ALL_MATCH).scanMode)
        // Android added callback types to ScanSettings in API 23, so FIRST_MATCH is kept from 23
        // on and falls back to ALL_MATCHES at 22.
        assertEquals(ScanSettings.CALLBACK_TYPE_FIRST_MATCH, settings(23, "Google", false, ScanPowerMode.BALANCED, ScanCallbackMode.FIRST_MATCH).callbackType)
        assertEquals(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, settings(22, "Google", false, ScanPowerMode.BALANCED, ScanCallbackMode.FIRST_MATCH).callbackType)
    }

    @Test
    fun iBeaconFilterPrefixTakesAFieldOnlyAfterAllFieldsBeforeIt() {
        val uuid = UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d")
        // The transformer must give exactly one filter (single()), and the test reads that
        // filter's manufacturer data.
        fun prefix(uuid: UUID?, major: Short?, minor: Short?) = ToIBeaconFilterTransformer(HardwareFilterBuilderFactory())
            .transform(IBeaconScanSettings(ScanPowerMode.BALANCED, ScanCallbackMode.ALL_MATCH, uuid, major, minor)).single().manufacturerData
        // Without a UUID only 0215 is matched, even with major and minor set, because a field is
        // matched only once every field before it is.
        assertEquals("0215", prefix(null, 1, 2).toHex())
        // With a UUID but no major, the minor is dropped and the 16 UUID bytes follow in the order
        // of the UUID's string form.
        assertEquals("0215B9407F30F5F8466EAFF925556B57FE6D", prefix(uuid, null, 2).toHex())
        // Major 1 is written as two big-endian bytes, 0001, and minor 2 as 0002 after it.
        assertEquals("0215B9407F30F5F8466EAFF925556B57FE6D0001", prefix(uuid, 1, null).toHex())
        assertEquals("0215B9407F30F5F8466EAFF925556B57FE6D00010002", prefix(uuid, 1, 2).toHex())
    }

    @Test
    fun hardwareFiltersOnlyWhereTheAdapterFiltersOffloaded() {
        // The module is built for API 28 and the maker Google; the test counts only the filters
        // that the transformer it provides gives.
        val module = ScanSettingsTransformersModule(28, "Google")
        // With no adapter the transformer gives no filters; with the test phone's adapter it gives
        // one.
        assertEquals(0, settings.accept(module.provideEstimoteSettingsToFilterTransformer(null, ServicesUuidConfig())).size)
        assertEquals(1, settings.accept(module.provideEstimoteSettingsToFilterTransformer(Phone.adapter, ServicesUuidConfig())).size)
    }

    /**
     * Builds a fresh factory on each call: a scanner on the phone's adapter, API 28 Google
     * settings without batching, and no scan filters. The API level passed to create() is then the
     * only thing that changes between scanner tests.
     */
    private fun scannerFactory() = EstimoteScannerFactory(BluetoothLeScannerProvider(Phone.adapter),
        ScanSettingsTransformerProvider(28, "Google", false), NoScanFiltersTransformer())

    @Test
    fun realScannersOnlyFromApi21To28() {
        // At API 19 the scanner's scan ends in the KitKat error, and at 29 the error names the
        // level.
        assertEquals("Unable to start scanner on KitKat Android version",
            scannerFactory().create(19).scan(settings).test().errors().single().message)
        assertEquals("Unable to start scanner on this Android version (29)",
            scannerFactory().create(29).scan(settings).test().errors().single().message)
        // The bounds 21 and 28 both subscribe without error; dispose() unsubscribes each one.
        listOf(21, 28).forEach { scannerFactory().create(it).scan(settings).test().assertNoErrors().dispose() }
    }

    @Test
    fun scanErrorsReachTheErrorCallback() {
        // The scan is subscribed first so that its ScanCallback is registered on the shadow
        // scanner. single() also checks that exactly one callback is registered.
        val scan = scannerFactory().create(28).scan(settings).test()
        // Android's SCAN_FAILED_APPLICATION_REGISTRATION_FAILED is 2, and the error message must
        // carry that code.
        Phone.leScanner.scanCallbacks.single().onScanFailed(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED)
        assertEquals("Bluetooth Low Energy scan failed with error code: 2", scan.errors().single().message)
        // After Phone.bluetooth(on = false), a new scan cannot get an LE scanner. It ends with
        // that error instead of throwing from scan().
        Phone.bluetooth(on = false)
        assertEquals("Unable to create bluetooth LE scanner instance", scannerFactory().create(28).scan(settings).test().errors().single().message)
    }

    @Test
    @Config(shadows = [BluetoothOffLeScanner::class])
    fun bluetoothTurnedOffAfterTheScannerWasMadeFailsTheScan() {
        // The method's @Config installs BluetoothOffLeScanner, so the scanner is obtained but
        // startScan throws. That IllegalStateException reaches the subscriber as an error with its
        // own message.
        assertEquals("Unable to start scan while Bluetooth Adapter is not turned ON (Bluetooth is probably disabled)",
            scannerFactory().create(28).scan(settings).test().errors().single().message)
    }
}
