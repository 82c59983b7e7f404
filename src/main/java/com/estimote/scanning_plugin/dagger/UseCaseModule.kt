/*
 * Builds the scanning object graph for the Dagger component. One timer feeds one RSSI smoother
 * cache factory, and every scan use case except the full telemetry one is built from the injected
 * scanner, a newly constructed recognizer and parser pair, and a cache from that factory's
 * create(). Every provider carries the SDK scope annotation, so Dagger runs each at most once per
 * component and reuses the result for every dependent. Three use cases (iBeacon, Location and
 * Mirror) also take the antenna bias correction, and the full telemetry use case is built only
 * from the telemetry merger. Dagger works out the order in which providers run from their
 * parameters, so none of them is called by hand.
 */
package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.os.Build

import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection
import com.estimote.scanning_plugin.packet_provider.parsers.EddystoneUidParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteConnectivityIBeaconParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteConnectivityParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteLocationV1Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteLteParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteMeshParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteMirrorParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteNearableParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteRemoteLocationParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteRescueParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteSecureParser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteTelemetryAV0Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteTelemetryAV1Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteTelemetryAV2Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteTelemetryBV0Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteTelemetryBV1Parser
import com.estimote.scanning_plugin.packet_provider.parsers.EstimoteUwbParser
import com.estimote.scanning_plugin.packet_provider.parsers.IBeaconParser
import com.estimote.scanning_plugin.packet_provider.recognizers.EddystoneUidRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteConnectivityIBeaconRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteConnectivityRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteLocationV1Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteLteRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteMeshRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteMirrorRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteNearableRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteRemoteLocationRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteRescueRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteSecureRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryAV0Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryAV1Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryAV2Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryBV0Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryBV1Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteTelemetryBV2Recognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.EstimoteUwbRecognizer
import com.estimote.scanning_plugin.packet_provider.recognizers.IBeaconRecognizer
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.AndroidTimer
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.Timer
import com.estimote.scanning_plugin.packet_provider.telemetry_merger.RxTelemetryMerger
import com.estimote.scanning_plugin.packet_provider.telemetry_merger.TelemetryMerger
import com.estimote.scanning_plugin.packet_provider.use_cases.EddystoneUidScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityIBeaconScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLocationScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLteScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMeshScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMirrorScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteNearableScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteRemoteLocationScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteRescueScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteSecureScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV0ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV1ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV2ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV0ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV1ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV2ScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryFullScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteUwbScanUseCase
import com.estimote.scanning_plugin.packet_provider.use_cases.IBeaconScanUseCase

import dagger.Module
import dagger.Provides

/**
 * Single responsibility of this dagger module is to provide use cases for finding Bluetooth LE
 * Estimote beacons.
 */
@Module
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class UseCaseModule {

    /**
     * We only want to keep one instance of single timer.
     *
     * @return Returns your object as [Timer] (interface).
     */
    @Provides @EstimoteScanningSdkScope fun provideTimer(): Timer {
        // Because the provider is scoped, this AndroidTimer is the only Timer instance in the
        // component. Dependents ask for the Timer interface, so changing the implementation only
        // touches this line.
        return AndroidTimer()
    }

    /**
     * We only want to keep one factory of [RssiSmootherExpirationCache].
     *
     * @param timer Timer is needed to [RssiSmootherExpirationCacheFactory.create] RssiSmootherCaches.
     * @return Returns a [RssiSmootherExpirationCacheFactory].
     */
    @Provides @EstimoteScanningSdkScope
    fun provideRssiExpirationCacheFactory(timer: Timer): RssiSmootherExpirationCacheFactory {
        // Dagger fills the timer parameter from provideTimer, so the factory receives that single
        // scoped instance. The factory is scoped as well, so every use case below calls create()
        // on the same factory object.
        return RssiSmootherExpirationCacheFactory(timer)
    }

    /**
     * Provides a single RxTelemetryMerger per component. It is the only dependency of the full
     * telemetry use case provided near the end of this module.
     */
    @Provides @EstimoteScanningSdkScope fun provideTelemetryMerger(): TelemetryMerger {
        return RxTelemetryMerger()
    }

    /**
     *-----------------------------------------------------------------------------------------------
     * iBeacon and Eddystone Family
     *-----------------------------------------------------------------------------------------------
     */

    @Provides @EstimoteScanningSdkScope
    fun provideIBeaconScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory,
        antennaBiasCorrection: AntennaBiasCorrection
    ): IBeaconScanUseCase {
        // The recognizer and parser are constructed inline rather than injected, so no other use
        // case shares them. The cache comes from its own create() call. This use case and the
        // Location and Mirror ones are the only ones here that also receive the antenna bias
        // correction.
        return IBeaconScanUseCase(estimoteScanner, IBeaconRecognizer(),
            IBeaconParser(), rssiSmootherExpirationCacheFactory.create(), antennaBiasCorrection)
    }

    /**
     * Unlike the iBeacon provider, this one declares no AntennaBiasCorrection parameter, so the
     * Eddystone-UID use case is built without one.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEddystoneUidScanUseCase(estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory): EddystoneUidScanUseCase {
        // create() runs only when this scoped provider first executes. Later injections of
        // EddystoneUidScanUseCase reuse the same instance, together with the cache it was given.
        return EddystoneUidScanUseCase(estimoteScanner, EddystoneUidRecognizer(),
            EddystoneUidParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     *-----------------------------------------------------------------------------------------------
     * Estimote Family
     *-----------------------------------------------------------------------------------------------
     */

    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteLocationScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory,
        antennaBiasCorrection: AntennaBiasCorrection
    ): EstimoteLocationScanUseCase {
        // Location packets go through the V1 recognizer and parser. The added antenna bias
        // correction argument is the fifth constructor argument, after the cache.
        return EstimoteLocationScanUseCase(estimoteScanner, EstimoteLocationV1Recognizer(),
            EstimoteLocationV1Parser(), rssiSmootherExpirationCacheFactory.create(), antennaBiasCorrection)
    }

    /**
     * The mesh use case follows the four-argument pattern: scanner, recognizer, parser and cache,
     * in that order, with no bias correction.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteMeshScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteMeshScanUseCase {
        return EstimoteMeshScanUseCase(estimoteScanner, EstimoteMeshRecognizer(),
            EstimoteMeshParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * Covers the plain connectivity packets. The iBeacon-style connectivity use case has its own
     * provider further down, with a different recognizer and parser.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteConnectivityScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteConnectivityScanUseCase {
        return EstimoteConnectivityScanUseCase(estimoteScanner, EstimoteConnectivityRecognizer(),
            EstimoteConnectivityParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The rescue use case receives its own recognizer, parser and cache. Because the provider is
     * scoped, those objects live as long as the component does.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteRescueScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteRescueScanUseCase {
        return EstimoteRescueScanUseCase(estimoteScanner,EstimoteRescueRecognizer(),
            EstimoteRescueParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * Nearable packets get a dedicated recognizer and parser, following the same pattern as the
     * other Estimote use cases.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteNearableScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteNearableScanUseCase {
        return EstimoteNearableScanUseCase(estimoteScanner,EstimoteNearableRecognizer(),
            EstimoteNearableParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The UWB use case is built like the others and takes no bias correction.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteUwbScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteUwbScanUseCase {
        return EstimoteUwbScanUseCase(estimoteScanner,EstimoteUwbRecognizer(),
            EstimoteUwbParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * Mirror is the third use case that asks for AntennaBiasCorrection. A new use case that needs
     * the correction has to declare the parameter the same way, so that Dagger can supply it.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteMirrorScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory,
        antennaBiasCorrection: AntennaBiasCorrection
    ): EstimoteMirrorScanUseCase {
        // The bias correction goes last, after the cache, matching the argument order used by the
        // iBeacon and Location providers.
        return EstimoteMirrorScanUseCase(estimoteScanner,EstimoteMirrorRecognizer(),
            EstimoteMirrorParser(), rssiSmootherExpirationCacheFactory.create(), antennaBiasCorrection)
    }

    /**
     * The telemetry A and B variants each have their own provider. Each one asks the factory for a
     * cache through a separate create() call instead of sharing one cache object across variants.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryAV0ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryAV0ScanUseCase {
        // The A0 recognizer and A0 parser are paired here. The recognizer and parser passed to a
        // use case together determine which packets it picks out and how it decodes them.
        return EstimoteTelemetryAV0ScanUseCase(estimoteScanner, EstimoteTelemetryAV0Recognizer(),
            EstimoteTelemetryAV0Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The A1 telemetry use case is built the same way as A0, with its own recognizer, parser and
     * create() call.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryAV1ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryAV1ScanUseCase {
        return EstimoteTelemetryAV1ScanUseCase(estimoteScanner, EstimoteTelemetryAV1Recognizer(),
            EstimoteTelemetryAV1Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The A2 telemetry use case, again with no bias correction parameter.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryAV2ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryAV2ScanUseCase {
        return EstimoteTelemetryAV2ScanUseCase(estimoteScanner, EstimoteTelemetryAV2Recognizer(),
            EstimoteTelemetryAV2Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The first of the B telemetry providers. It is built like the A variants.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryBV0ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryBV0ScanUseCase {
        return EstimoteTelemetryBV0ScanUseCase(estimoteScanner,EstimoteTelemetryBV0Recognizer(),
            EstimoteTelemetryBV0Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The B1 telemetry use case receives its own recognizer, parser and cache from create().
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryBV1ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryBV1ScanUseCase {
        return EstimoteTelemetryBV1ScanUseCase(estimoteScanner, EstimoteTelemetryBV1Recognizer(),
            EstimoteTelemetryBV1Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * Like the other telemetry providers, this one takes no bias correction. The recognizer and
     * parser it uses are the two arguments on the next lines.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryBV2ScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteTelemetryBV2ScanUseCase {
        return EstimoteTelemetryBV2ScanUseCase(estimoteScanner, EstimoteTelemetryBV2Recognizer(),
            EstimoteTelemetryBV1Parser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * This is the only use case here that gets no scanner, recognizer, parser or smoother cache
     * from this module.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteTelemetryFullUseCase(telemetryMerger: TelemetryMerger): EstimoteTelemetryFullScanUseCase {
        // Its only constructor argument is the scoped merger from provideTelemetryMerger. Because
        // of that scope, every holder of the merger sees the same instance.
        return EstimoteTelemetryFullScanUseCase(telemetryMerger)
    }

    /**
     * The secure use case has its own recognizer, parser and cache, and no bias correction.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteSecureScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteSecureScanUseCase {
        return EstimoteSecureScanUseCase(estimoteScanner, EstimoteSecureRecognizer(),
            EstimoteSecureParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * Although it is iBeacon-related, this use case takes no AntennaBiasCorrection, unlike
     * IBeaconScanUseCase above. Its recognizer and parser are separate from the plain connectivity
     * ones.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteConnectivityIBeaconScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteConnectivityIBeaconScanUseCase {
        return EstimoteConnectivityIBeaconScanUseCase(estimoteScanner, EstimoteConnectivityIBeaconRecognizer(),
            EstimoteConnectivityIBeaconParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * The LTE use case follows the standard four-argument construction.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteLteScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteLteScanUseCase {
        return EstimoteLteScanUseCase(estimoteScanner, EstimoteLteRecognizer(),
            EstimoteLteParser(), rssiSmootherExpirationCacheFactory.create())
    }

    /**
     * This use case is separate from EstimoteLocationScanUseCase. It has its own recognizer,
     * parser and smoother cache, and no bias correction.
     */
    @Provides @EstimoteScanningSdkScope
    fun provideEstimoteRemoteLocationScanUseCase(
        estimoteScanner: EstimoteScanner,
        rssiSmootherExpirationCacheFactory: RssiSmootherExpirationCacheFactory
    ): EstimoteRemoteLocationScanUseCase {
        // This is the last scoped provider. Like the others, it runs once per component, so its
        // create() call happens once.
        return EstimoteRemoteLocationScanUseCase(estimoteScanner, EstimoteRemoteLocationRecognizer(),
            EstimoteRemoteLocationParser(), rssiSmootherExpirationCacheFactory.create())
    }
}
