/*
 * Runs the scanning provider inside an Android service and hands it to clients in the same
 * process. onCreate builds the Dagger graph and injects both fields. onStartCommand reads a
 * Notification from the start intent and promotes the service to the foreground. onBind returns a
 * LocalBinder holding this instance, so a bound client calls the provide methods directly, and
 * each one forwards to the injected PacketProvider. When a client unbinds, the service drops its
 * notification and stops itself.
 */
package com.estimote.scanning_plugin.packet_provider.service

import android.app.Service
import android.content.Intent
import android.os.Binder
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
import com.estimote.scanning_plugin.dagger.Dagger
import com.estimote.scanning_plugin.packet_provider.PacketProvider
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
import com.wafel.skald.api.createLogger

import io.reactivex.Observable

import javax.inject.Inject

internal class PacketProviderWrapperService : Service(), PacketProvider {

    /**
     * Filled in onCreate and read only by showNotification; being lateinit, any use before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var serviceHelper: PacketProviderWrapperServiceHelper

    /**
     * Target of every provide call below; injected in onCreate, so these calls depend on the
     * service having been created first.
     */
    @Inject
    lateinit var packetProvider: PacketProvider

    /**
     * Built once at construction around this instance; the helper's ServiceConnection casts the
     * received IBinder back to LocalBinder to reach the service.
     */
    private val binder = PacketProviderWrapperServiceHelper.LocalBinder(this)
    private val logger = createLogger(this.javaClass)

    /**
     * Every bind gets the same binder object.
     */
    override fun onBind(intent: Intent): Binder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The graph is created before injectInTo so both lateinit fields are set before
        // onStartCommand or any provide call reads them.
        Dagger.create(applicationContext)
        Dagger.injectInTo(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // On API 26+ a service started with startForegroundService must call startForeground,
        // which happens here whenever the intent carries a notification.
        showNotification(intent)
        // START_NOT_STICKY lets the system leave the service dead if it kills it; a new start has
        // to come from the helper again.
        return android.app.Service.START_NOT_STICKY
    }

    /**
     * Runs when the last client unbinds: the notification is removed and the service stops itself,
     * so any packet streams it handed out lose their host. Returning true asks the system to call
     * onRebind for later binds.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        clearNotification()
        stopSelf()
        return true
    }

    /**
     * Each provide method passes the settings through unchanged and returns the injected
     * provider's Observable; no scanning or filtering happens in this class.
     */
    override fun provideIBeacon(scanSettings: IBeaconScanSettings): Observable<out Beacon> {
        return packetProvider.provideIBeacon(scanSettings)
    }

    override fun provideEddystoneUid(scanSettings: EddystoneScanSettings): Observable<out EddystoneUid> {
        return packetProvider.provideEddystoneUid(scanSettings)
    }

    override fun provideEstimoteLocation(scanSettings: EstimoteLocationScanSettings): Observable<out EstimoteLocation> {
        return packetProvider.provideEstimoteLocation(scanSettings)
    }

    override fun provideEstimoteMesh(scanSettings: EstimoteMeshScanSettings): Observable<out EstimoteMesh> {
        return packetProvider.provideEstimoteMesh(scanSettings)
    }

    override fun provideConnectivity(scanSettings: ConnectivityScanSettings): Observable<out EstimoteConnectivity> {
        return packetProvider.provideConnectivity(scanSettings)
    }

    override fun provideNearable(scanSettings: NearableScanSettings): Observable<out EstimoteNearable> {
        return packetProvider.provideNearable(scanSettings)
    }

    override fun provideEstimoteUwb(scanSettings: UwbScanSettings): Observable<out EstimoteUwb> {
        return packetProvider.provideEstimoteUwb(scanSettings)
    }

    override fun provideEstimoteMirror(scanSettings: MirrorScanSettings): Observable<out EstimoteMirror> {
        return packetProvider.provideEstimoteMirror(scanSettings)
    }

    override fun provideEstimoteTelemetryFrameA(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameA> {
        return packetProvider.provideEstimoteTelemetryFrameA(scanSettings)
    }

    override fun provideEstimoteTelemetryFrameB(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFrameB> {
        return packetProvider.provideEstimoteTelemetryFrameB(scanSettings)
    }

    override fun provideEstimoteTelemetryFull(scanSettings: EstimoteTelemetryScanSettings): Observable<out EstimoteTelemetryFull> {
        return packetProvider.provideEstimoteTelemetryFull(scanSettings)
    }

    override fun provideEstimoteSecure(scanSettings: EstimoteSecureScanSettings): Observable<out EstimoteSecure> {
        return packetProvider.provideEstimoteSecure(scanSettings)
    }

    override fun provideEstimoteRescue(scanSettings: EstimoteRescueScanSettings): Observable<out EstimoteRescue> {
        return packetProvider.provideEstimoteRescue(scanSettings)
    }

    override fun provideEstimoteLte(scanSettings: LteBeaconScanSettings): Observable<out EstimoteLteBeacon> {
        return packetProvider.provideEstimoteLte(scanSettings)
    }

    override fun provideEstimoteRemoteLocation(scanSettings: RemoteLocationScanSettings): Observable<out EstimoteRemoteLocation> {
        return packetProvider.provideEstimoteRemoteLocation(scanSettings)
    }

    /**
     * The helper's start intent always carries a notification, so the null branch is reached only
     * by intents without that extra. In that case the service stays in the background. The
     * notification id is fixed at 1.
     */
    private fun showNotification(intent: Intent?) {
        val notification = serviceHelper.extractNotification(intent)
        if (notification != null) {
            logger.debug("Starting foreground service.")
            startForeground(1, notification)
        } else {
            logger.debug("Received intent with null notification. No effect applied.")
        }
    }

    private fun clearNotification() {
        // STOP_FOREGROUND_REMOVE needs API 24; on older versions nothing is called here, and the
        // foreground state ends when stopSelf in onUnbind stops the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }
}
