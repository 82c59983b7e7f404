/*
 * Holds one process-wide object graph for the scanning code. create builds the root component from
 * the application context and the device build info. injectInTo fills scanner factories and
 * services, and initNotificationComponent attaches a child graph that carries a notification.
 * Calls must come in that order: create first, then initNotificationComponent before a service is
 * injected.
 */
package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.app.Notification
import android.content.Context
import android.os.Build

import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class Dagger private constructor(applicationContext: Context) {
    private val scanningSdkComponent: EstimoteScanningSdkComponent
    private var notificationComponent: NotificationComponent? = null

    init {
        scanningSdkComponent = DaggerEstimoteScanningSdkComponent.builder()
            .estimoteScanningSdkModule(EstimoteScanningSdkModule(applicationContext))
            .bluetoothModule(BluetoothModule(applicationContext))
            .packetProviderModule(PacketProviderModule())
            .scannerModule(ScannerModule(Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL))
            .useCaseModule(UseCaseModule())
            .scanSettingsTransformersModule(ScanSettingsTransformersModule(Build.VERSION.SDK_INT, Build.MANUFACTURER))
            .bluetoothTriggerModule(BluetoothTriggerModule())
            .build()
    }

    companion object {
        /**
         * Only the first call builds the graph. Later calls return the same instance and ignore
         * the context they pass, so every module keeps the context from the first caller.
         */
        fun create(applicationContext: Context): Dagger {
            if (instance == null) {
                instance = Dagger(applicationContext)
            }
            return instance!!
        }

        private var instance: Dagger? = null

        /**
         * Every companion entry point except create goes through this getter, so calling any of
         * them before create throws IllegalStateException.
         */
        private val dagger: Dagger
            get() = instance ?: throw IllegalStateException("Dagger needs to be initialized first!")

        fun injectInTo(bluetoothScannerFactory: EstimoteBluetoothScannerFactory) {
            dagger.scanningSdkComponent.inject(bluetoothScannerFactory)
        }

        /**
         * Returns null and injects nothing when initNotificationComponent has not run yet, so a
         * null result means the service was left unfilled.
         */
        fun injectInTo(packetProviderWrapperService: PacketProviderWrapperService): Unit? {
            return dagger.notificationComponent?.inject(packetProviderWrapperService)
        }

        /**
         * Each call makes a fresh child of the root graph and replaces the stored one.
         * Notification-scoped objects are therefore rebuilt, while services injected earlier keep
         * the old ones.
         */
        fun initNotificationComponent(notification: Notification): NotificationComponent {
            return dagger.scanningSdkComponent.plus(NotificationModule(notification))
                .also { dagger.notificationComponent = it }
        }
    }
}
