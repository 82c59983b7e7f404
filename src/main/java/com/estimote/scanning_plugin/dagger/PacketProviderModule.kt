/*
 * Wires every packet scan use case into a single packet provider for the root graph. Dagger
 * resolves each use case parameter from the graph's other bindings and passes them to
 * EstimotePacketProvider. That provider is exposed only as the PacketProvider interface, so
 * consumers never depend on the concrete class. Adding a packet type means adding a parameter here
 * and a matching constructor argument.
 */
package com.estimote.scanning_plugin.dagger

import com.estimote.scanning_plugin.packet_provider.EstimotePacketProvider
import com.estimote.scanning_plugin.packet_provider.PacketProvider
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

import dagger.Module
import dagger.Provides

/**
 * Has no constructor state; Dagger.create still passes an explicit instance to the component
 * builder.
 */
@Module
internal class PacketProviderModule {
    /**
     * Thanks to the SDK scope, every consumer of PacketProvider gets the same object for the life
     * of the root component, built once with the use cases resolved at that time. The arguments
     * reach EstimotePacketProvider by position, in an order that differs from the parameter list.
     * The connectivity iBeacon use case is the eighteenth parameter but goes in sixth, right after
     * the connectivity use case. A new use case must therefore be placed where the constructor
     * expects it, not simply appended at the end of both lists.
     */
    @EstimoteScanningSdkScope
    @Provides
    fun providesPacketProvider(
        iBeaconScanUseCase: IBeaconScanUseCase,
        eddystoneUidScanUseCase: EddystoneUidScanUseCase,
        estimoteLocationScanUseCase: EstimoteLocationScanUseCase,
        estimoteMeshScanUseCase: EstimoteMeshScanUseCase,
        estimoteConnectivityScanUseCase: EstimoteConnectivityScanUseCase,
        estimoteNearableScanUseCase: EstimoteNearableScanUseCase,
        estimoteUwbScanUseCase: EstimoteUwbScanUseCase,
        estimoteMirrorScanUseCase: EstimoteMirrorScanUseCase,
        estimoteTelemetryAV0ScanUseCase: EstimoteTelemetryAV0ScanUseCase,
        estimoteTelemetryAV1ScanUseCase: EstimoteTelemetryAV1ScanUseCase,
        estimoteTelemetryAV2ScanUseCase: EstimoteTelemetryAV2ScanUseCase,
        estimoteTelemetryBV0ScanUseCase: EstimoteTelemetryBV0ScanUseCase,
        estimoteTelemetryBV1ScanUseCase: EstimoteTelemetryBV1ScanUseCase,
        estimoteTelemetryBV2ScanUseCase: EstimoteTelemetryBV2ScanUseCase,
        estimoteTelemetryFullScanUseCase: EstimoteTelemetryFullScanUseCase,
        estimoteSecureScanUseCase: EstimoteSecureScanUseCase,
        estimoteRescueScanUseCase: EstimoteRescueScanUseCase,
        estimoteConnectivityIBeaconScanUseCase: EstimoteConnectivityIBeaconScanUseCase,
        estimoteLteScanUseCase: EstimoteLteScanUseCase,
        estimoteRemoteLocationScanUseCase: EstimoteRemoteLocationScanUseCase
    ): PacketProvider = EstimotePacketProvider(
        iBeaconScanUseCase,
        eddystoneUidScanUseCase,
        estimoteLocationScanUseCase,
        estimoteMeshScanUseCase,
        estimoteConnectivityScanUseCase,
        estimoteConnectivityIBeaconScanUseCase,
        estimoteNearableScanUseCase,
        estimoteUwbScanUseCase,
        estimoteMirrorScanUseCase,
        estimoteTelemetryAV0ScanUseCase,
        estimoteTelemetryAV1ScanUseCase,
        estimoteTelemetryAV2ScanUseCase,
        estimoteTelemetryBV0ScanUseCase,
        estimoteTelemetryBV1ScanUseCase,
        estimoteTelemetryBV2ScanUseCase,
        estimoteTelemetryFullScanUseCase,
        estimoteSecureScanUseCase,
        estimoteRescueScanUseCase,
        estimoteLteScanUseCase,
        estimoteRemoteLocationScanUseCase
    )
}
