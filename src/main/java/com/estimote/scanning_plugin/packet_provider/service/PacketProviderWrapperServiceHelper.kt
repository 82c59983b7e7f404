/*
 * Starts PacketProviderWrapperService in the foreground with a given notification, binds to it,
 * and exposes the bound service as an Observable of PacketProvider. One Observable is shared
 * through replay().refCount(). The first subscriber starts and binds the service, later
 * subscribers get the replayed service instance, and disposing the last subscriber unbinds. The
 * service reads the notification back through extractNotification, using the same extra key.
 */
package com.estimote.scanning_plugin.packet_provider.service

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder

import com.estimote.scanning_plugin.packet_provider.PacketProvider
import com.wafel.skald.api.createLogger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

internal class PacketProviderWrapperServiceHelper(
        private val applicationContext: Context,
        private val notification: Notification
) {

    /**
     * onServiceConnected casts the IBinder to this type to pull out the service instance.
     */
    data class LocalBinder(val service: PacketProviderWrapperService) : Binder()

    /**
     * Shared by putExtra in startServiceWithNotification and getParcelable in extractNotification;
     * both sides must use the same key.
     */
    private val NOTIFICATION_INTENT_KEY = "NOTIFICATION"
    private val logger = createLogger(PacketProviderWrapperServiceHelper::class.java)

    // Shared between subscribers; the service is unbound when the last one disposes.
    private val packetProviderLoader = Observable
            .create<PacketProvider> {
                // The service is started before it is bound so its onStartCommand receives the
                // notification and can go foreground.
                startServiceWithNotification(applicationContext, notification)
                val connection = createServiceConnection(it)
                // Registered before binding. Once refCount drops to zero it unbinds this
                // connection, which makes the service's onUnbind stop it.
                it.setCancellable {
                    logger.debug("Unbinding from the foreground service.")
                    applicationContext.unbindService(connection)
                }
                applicationContext.bindService(
                        Intent(applicationContext, PacketProviderWrapperService::class.java),
                        connection,
                        Context.BIND_AUTO_CREATE
                )
            }
            .replay()
            .refCount()

    /**
     * Returns the shared Observable, and nothing starts until the first subscribe. It emits no
     * completion or error.
     */
    fun startAndBind(): Observable<PacketProvider> {
        return packetProviderLoader
    }

    /**
     * Returns null when the intent is null, has no extras or lacks the key.
     */
    fun extractNotification(intent: Intent?): Notification? {
        return intent?.extras?.getParcelable(NOTIFICATION_INTENT_KEY)
    }

    private fun createServiceConnection(emitter: ObservableEmitter<PacketProvider>): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // The cast holds only for the in-process LocalBinder; any other binder throws
                // ClassCastException.
                val localBinder = binder as LocalBinder
                emitter.onNext(localBinder.service)
            }

            /**
             * Disconnection is ignored, so subscribers keep the last emitted service reference.
             */
            override fun onServiceDisconnected(name: ComponentName?) {}
        }
    }

    private fun startServiceWithNotification(applicationContext: Context, notification: Notification) {
        val startIntent = Intent(applicationContext, PacketProviderWrapperService::class.java)
                .putExtra(NOTIFICATION_INTENT_KEY, notification)

        // From API 26 startForegroundService is used, which obliges the service to call
        // startForeground soon after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(startIntent)
        } else {
            applicationContext.startService(startIntent)
        }
    }
}
