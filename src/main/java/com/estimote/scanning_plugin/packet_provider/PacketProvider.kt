/*
 * Declares the contract for scanning sources, with one method per packet family. Each method takes
 * that family's scan settings and returns an RxJava Observable of matching packets. A caller picks
 * a family by calling its method and subscribing to the result. The interface holds no state and
 * fixes no call order, so when emission starts and stops is left to each implementation.
 */
package com.estimote.scanning_plugin.packet_provider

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
 * Every return type uses an out projection, so an implementation may return an Observable of a
 * concrete packet class in place of the interface type, for example Observable<EstimoteUwbPacket>
 * for provideEstimoteUwb.
 */
interface PacketProvider {
    /**
     * iBeacon results are typed as the general Beacon interface rather than an Estimote-specific
     * packet type.
     */
    fun provideIBeacon(scanSettings: IBeaconScanSettings): Observable<out Beacon>
    fun provideEddystoneUid(scanSettings: EddystoneScanSettings): Observable<out EddystoneUid>
    fun provideEstimoteLocation(scanSettings: EstimoteLocationScanSettings): Observable<out EstimoteLocation>
    fun provideEstimoteMesh(scanSettings: EstimoteMeshScanSettings): Observable<out EstimoteMesh>
    fun provideConnectivity(scanSettings: ConnectivityScanSettings): Observable<out EstimoteConnectivity>
    fun provideNearable(scanSettings: NearableScanSettings): Observable<out EstimoteNearable>
    /**
     * UWB readings are emitted as EstimoteUwb, which the EstimoteUwbPacket data class implements.
     */
    fun provideEstimoteUwb(scanSettings: UwbScanSettings): Observable<out EstimoteUwb>
    fun provideEstimoteMirror(scanSettings: MirrorScanSettings): Observable<out EstimoteMirror>
    /**
     * The three telemetry methods all take EstimoteTelemetryScanSettings, so one settings object
     * can drive the frame A, frame B and full telemetry streams. Their signatures differ only in
     * the element type they emit.
     */
    fun provideEstimoteTelemetryFrameA(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameA>
    fun provideEstimoteTelemetryFrameB(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameB>
    fun provideEstimoteTelemetryFull(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFull>
    fun provideEstimoteSecure(scanSettings: EstimoteSecureScanSettings): Observable<out EstimoteSecure>
    fun provideEstimoteRescue(scanSettings: EstimoteRescueScanSettings): Observable<out EstimoteRescue>
    fun provideEstimoteLte(scanSettings: LteBeaconScanSettings): Observable<out EstimoteLteBeacon>
    fun provideEstimoteRemoteLocation(scanSettings: RemoteLocationScanSettings): Observable<out EstimoteRemoteLocation>
}
