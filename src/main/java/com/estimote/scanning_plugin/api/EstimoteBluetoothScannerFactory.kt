package com.estimote.scanning_plugin.api

import android.app.Notification
import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.scanning_plugin.dagger.Dagger
import com.estimote.scanning_plugin.packet_provider.PacketProvider

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The start of the plug-in: the app builds it with its application Context and takes its scanners
 * and trigger configurator from it.
 */
class EstimoteBluetoothScannerFactory(applicationContext: Context) {

    @Inject
    lateinit var packetProvider: PacketProvider

    @Inject
    lateinit var bluetoothBackgroundTriggerConfigurator: BluetoothBackgroundTriggerConfigurator

    init {
        Dagger.create(applicationContext)
        Dagger.injectInTo(this)
    }

    /**
     * Scans run in the app's process.
     */
    fun getSimpleScanner(): BluetoothScanner =
        EstimoteBluetoothScanner { Observable.just(packetProvider) }

    /**
     * Scans run inside PacketProviderWrapperService, which shows the given notification while
     * bound.
     */
    fun getScannerWithForegroundService(notification: Notification): BluetoothScanner {
        val serviceWrapperHelper = Dagger.initNotificationComponent(notification).getServiceWrapperHelper()
        return EstimoteBluetoothScanner { serviceWrapperHelper.startAndBind() }
    }

    fun getTriggerConfigurator(): BluetoothBackgroundTriggerConfigurator =
        bluetoothBackgroundTriggerConfigurator
}
