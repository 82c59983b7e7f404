/*
 * Turns each scan request into an RxJava Observable of decoded packets by passing the given
 * settings to the use case injected for that packet kind. Most methods return that use case's
 * stream unchanged. Connectivity and the A and B telemetry frames are different: each merges
 * several use case streams, run with the same settings, into one. Full telemetry is built from
 * this class's own Frame A, Frame B and connectivity methods, so it inherits those merges. The
 * class keeps no state besides the injected use cases, and its methods can be called in any order.
 */
package com.estimote.scanning_plugin.packet_provider

import android.annotation.TargetApi
import android.os.Build

import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.EddystoneUid
import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteLteBeacon
import com.estimote.internal_plugins_api.scanning.EstimoteMesh
import com.estimote.internal_plugins_api.scanning.EstimoteMirror
import com.estimote.internal_plugins_api.scanning.EstimoteNearable
import com.estimote.internal_plugins_api.scanning.EstimoteRemoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteRescue
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameA
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameB
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.EstimoteUwb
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
import com.estimote.scanning_plugin.settings.ConnectivityScanSettings
import com.estimote.scanning_plugin.settings.EddystoneScanSettings
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings
import com.estimote.scanning_plugin.settings.EstimoteMeshScanSettings
import com.estimote.scanning_plugin.settings.EstimoteRescueScanSettings
import com.estimote.scanning_plugin.settings.EstimoteSecureScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings
import com.estimote.scanning_plugin.settings.IBeaconScanSettings
import com.estimote.scanning_plugin.settings.LteBeaconScanSettings
import com.estimote.scanning_plugin.settings.MirrorScanSettings
import com.estimote.scanning_plugin.settings.NearableScanSettings
import com.estimote.scanning_plugin.settings.RemoteLocationScanSettings
import com.estimote.scanning_plugin.settings.UwbScanSettings

import io.reactivex.Observable

/**
 * Each constructor parameter serves exactly one provide method, except that connectivity uses two
 * use cases and each telemetry frame uses three versioned ones. The full telemetry use case takes
 * streams rather than settings. A new packet kind needs a parameter here, a PacketProvider method
 * and a delegating override below.
 */
internal class EstimotePacketProvider(
    private val iBeaconScanUseCase: IBeaconScanUseCase,
    private val eddystoneUidScanUseCase: EddystoneUidScanUseCase,
    private val estimoteLocationScanUseCase: EstimoteLocationScanUseCase,
    private val estimoteMeshScanUseCase: EstimoteMeshScanUseCase,
    private val estimoteConnectivityScanUseCase: EstimoteConnectivityScanUseCase,
    private val estimoteConnectivityIBeaconScanUseCase: EstimoteConnectivityIBeaconScanUseCase,
    private val estimoteNearableScanUseCase: EstimoteNearableScanUseCase,
    private val estimoteUwbScanUseCase: EstimoteUwbScanUseCase,
    private val estimoteMirrorScanUseCase: EstimoteMirrorScanUseCase,
    private val estimoteTelemetryAV0ScanUseCase: EstimoteTelemetryAV0ScanUseCase,
    private val estimoteTelemetryAV1ScanUseCase: EstimoteTelemetryAV1ScanUseCase,
    private val estimoteTelemetryAV2ScanUseCase: EstimoteTelemetryAV2ScanUseCase,
    private val estimoteTelemetryBV0ScanUseCase: EstimoteTelemetryBV0ScanUseCase,
    private val estimoteTelemetryBV1ScanUseCase: EstimoteTelemetryBV1ScanUseCase,
    private val estimoteTelemetryBV2ScanUseCase: EstimoteTelemetryBV2ScanUseCase,
    private val estimoteTelemetryFullScanUseCase: EstimoteTelemetryFullScanUseCase,
    private val estimoteSecureScanUseCase: EstimoteSecureScanUseCase,
    private val estimoteRescueScanUseCase: EstimoteRescueScanUseCase,
    private val estimoteLteScanUseCase: EstimoteLteScanUseCase,
    private val estimoteRemoteLocationScanUseCase: EstimoteRemoteLocationScanUseCase,
) : PacketProvider {

    // TargetApi only tells lint that this method targets API 21, so it adds no runtime version
    // check. The out projection lets the use case return a stream of any Beacon subtype. Each call
    // to this method calls run again and returns a separate Observable.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideIBeacon(scanSettings: IBeaconScanSettings): Observable<out Beacon> =
        iBeaconScanUseCase.run(scanSettings)

    // Plain delegation: the Eddystone settings go straight to the use case, and its stream is
    // returned as is.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEddystoneUid(scanSettings: EddystoneScanSettings): Observable<out EddystoneUid> =
        eddystoneUidScanUseCase.run(scanSettings)

    // Plain delegation to the location use case, with no filtering or mapping added here.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteLocation(scanSettings: EstimoteLocationScanSettings): Observable<out EstimoteLocation> =
        estimoteLocationScanUseCase.run(scanSettings)

    // Plain delegation to the mesh use case, with the settings passed through unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteMesh(scanSettings: EstimoteMeshScanSettings): Observable<out EstimoteMesh> =
        estimoteMeshScanUseCase.run(scanSettings)

    // Both connectivity use cases get the same settings and feed one merged stream.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideConnectivity(scanSettings: ConnectivityScanSettings): Observable<out EstimoteConnectivity> =
        Observable.merge(
            estimoteConnectivityScanUseCase.run(scanSettings),
            estimoteConnectivityIBeaconScanUseCase.run(scanSettings),
        )

    // Plain delegation to the nearable use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideNearable(scanSettings: NearableScanSettings): Observable<out EstimoteNearable> =
        estimoteNearableScanUseCase.run(scanSettings)

    // Plain delegation to the UWB use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteUwb(scanSettings: UwbScanSettings): Observable<out EstimoteUwb> =
        estimoteUwbScanUseCase.run(scanSettings)

    // Plain delegation to the mirror use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteMirror(scanSettings: MirrorScanSettings): Observable<out EstimoteMirror> =
        estimoteMirrorScanUseCase.run(scanSettings)

    // All three versioned use cases run with the same settings, and merge subscribes to all of
    // them when the result is subscribed. Items are passed on in arrival order, whichever version
    // produced them. The merged stream completes only after all three complete. An error from any
    // one of them ends the whole stream and drops the other two. Removing one of the arguments
    // here means packets of that version no longer appear here or in full telemetry.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteTelemetryFrameA(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameA> =
        Observable.merge(
            estimoteTelemetryAV0ScanUseCase.run(scanSettings),
            estimoteTelemetryAV1ScanUseCase.run(scanSettings),
            estimoteTelemetryAV2ScanUseCase.run(scanSettings),
        )

    // Mirrors the Frame A merge with the three B-version use cases, with the same completion and
    // error behavior. Because provideEstimoteTelemetryFull calls this method, any change to the
    // versions merged here also changes which B frames the full telemetry stream receives.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteTelemetryFrameB(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameB> =
        Observable.merge(
            estimoteTelemetryBV0ScanUseCase.run(scanSettings),
            estimoteTelemetryBV1ScanUseCase.run(scanSettings),
            estimoteTelemetryBV2ScanUseCase.run(scanSettings),
        )

    // Builds the full telemetry stream from this provider's own Frame A, Frame B and connectivity
    // streams, so the same merges apply. Only powerMode and callbackMode carry over to
    // the connectivity settings; any other field of the telemetry settings does not reach that
    // scan.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteTelemetryFull(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFull> =
        estimoteTelemetryFullScanUseCase.run(
            provideEstimoteTelemetryFrameA(scanSettings),
            provideEstimoteTelemetryFrameB(scanSettings),
            provideConnectivity(
                ConnectivityScanSettings(
                    scanSettings.powerMode,
                    scanSettings.callbackMode,
                )
            )
        )

    // Plain delegation to the secure use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteSecure(scanSettings: EstimoteSecureScanSettings): Observable<out EstimoteSecure> =
        estimoteSecureScanUseCase.run(scanSettings)

    // Plain delegation to the rescue use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteRescue(scanSettings: EstimoteRescueScanSettings): Observable<out EstimoteRescue> =
            estimoteRescueScanUseCase.run(scanSettings)

    // Plain delegation to the LTE use case, whose stream is returned unchanged.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteLte(scanSettings: LteBeaconScanSettings): Observable<out EstimoteLteBeacon> =
        estimoteLteScanUseCase.run(scanSettings)

    // Plain delegation to the remote location use case. Like every method here, it calls run each
    // time it is invoked, so two calls give two independent Observables rather than one shared
    // scan.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun provideEstimoteRemoteLocation(scanSettings: RemoteLocationScanSettings): Observable<out EstimoteRemoteLocation> =
            estimoteRemoteLocationScanUseCase.run(scanSettings)
}
