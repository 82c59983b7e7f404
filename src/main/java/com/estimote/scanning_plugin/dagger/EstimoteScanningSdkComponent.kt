/*
 * Declares the root graph built from the seven listed modules; objects marked with the SDK scope
 * exist once per built component.
 */
package com.estimote.scanning_plugin.dagger

import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import dagger.Component

@EstimoteScanningSdkScope
@Component(
    modules = [
        EstimoteScanningSdkModule::class,
        BluetoothModule::class,
        ScannerModule::class,
        UseCaseModule::class,
        PacketProviderModule::class,
        ScanSettingsTransformersModule::class,
        BluetoothTriggerModule::class
    ]
)
internal interface EstimoteScanningSdkComponent {
    /**
     * Creates the notification child graph, which can also use every binding of this root.
     */
    fun plus(notificationModule: NotificationModule): NotificationComponent

    fun inject(bluetoothScannerFactory: EstimoteBluetoothScannerFactory)
}
