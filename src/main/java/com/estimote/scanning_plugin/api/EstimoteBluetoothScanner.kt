/*
 * Exposes one scan entry point per advertisement kind, each returning a typed launcher over a
 * shared packet-provider source. Every method builds a fresh ScanUseCase from the same loader
 * function and a PacketProvider method reference that picks one packet kind, then wraps it in the
 * matching launcher. The class holds no state besides the loader, so the methods can be called in
 * any order and repeatedly. The loader is passed on uncalled here, so whatever work it does can
 * only start inside ScanUseCase.
 */
package com.estimote.scanning_plugin.api

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.scanning_plugin.api.scan_launchers.SimpleBeaconScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEddystoneUidScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteConnectivityScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteLocationScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteLteBeaconScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteMeshScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteMirrorScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteNearableScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteRemoteLocationScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteRescueScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteSecureScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteTelemetryFrameAScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteTelemetryFrameBScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteTelemetryFullScannerScanLauncher
import com.estimote.scanning_plugin.api.scan_launchers.SimpleEstimoteUwbScannerScanLauncher
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.packet_provider.PacketProvider

import io.reactivex.Observable

/**
 * The loader is a function rather than an Observable, so every ScanUseCase gets the same factory
 * and can call it when it needs a provider stream, instead of all of them sharing one prebuilt
 * stream.
 */
class EstimoteBluetoothScanner(
    private val packetProviderLoader: () -> Observable<PacketProvider>
) : BluetoothScanner {

    /**
     * Each call allocates a new ScanUseCase and launcher, so launchers from separate calls share
     * nothing created here except the loader.
     */
    override fun beaconScan(): SimpleBeaconScannerScanLauncher {
        // PacketProvider::provideIBeacon is an unbound reference whose receiver is the
        // PacketProvider, so ScanUseCase has to supply the provider it is called on.
        return SimpleBeaconScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideIBeacon)
        )
    }

    override fun estimoteLocationScan(): SimpleEstimoteLocationScannerScanLauncher {
        return SimpleEstimoteLocationScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteLocation)
        )
    }

    override fun eddystoneUidScan(): SimpleEddystoneUidScannerScanLauncher {
        return SimpleEddystoneUidScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEddystoneUid)
        )
    }

    override fun estimoteMeshScan(): SimpleEstimoteMeshScannerScanLauncher {
        return SimpleEstimoteMeshScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteMesh)
        )
    }

    /**
     * Adding another kind means adding both a provide method on PacketProvider and a launcher
     * type, then pairing them here the same way.
     */
    override fun estimoteConnectivityScan(): SimpleEstimoteConnectivityScannerScanLauncher {
        return SimpleEstimoteConnectivityScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideConnectivity)
        )
    }

    override fun estimoteNearableScan(): SimpleEstimoteNearableScannerScanLauncher {
        return SimpleEstimoteNearableScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideNearable)
        )
    }

    override fun estimoteUwbScan(): SimpleEstimoteUwbScannerScanLauncher {
        return SimpleEstimoteUwbScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteUwb)
        )
    }

    override fun estimoteMirrorScan(): SimpleEstimoteMirrorScannerScanLauncher {
        return SimpleEstimoteMirrorScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteMirror)
        )
    }

    override fun estimoteTelemetryFrameAScan(): SimpleEstimoteTelemetryFrameAScannerScanLauncher {
        return SimpleEstimoteTelemetryFrameAScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteTelemetryFrameA)
        )
    }

    override fun estimoteTelemetryFrameBScan(): SimpleEstimoteTelemetryFrameBScannerScanLauncher {
        return SimpleEstimoteTelemetryFrameBScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteTelemetryFrameB)
        )
    }

    override fun estimoteTelemetryFullScan(): SimpleEstimoteTelemetryFullScannerScanLauncher {
        return SimpleEstimoteTelemetryFullScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteTelemetryFull)
        )
    }

    override fun estimoteSecureScan(): SimpleEstimoteSecureScanLauncher {
        return SimpleEstimoteSecureScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteSecure)
        )
    }

    override fun estimoteRescueScan(): SimpleEstimoteRescueScannerScanLauncher {
        return SimpleEstimoteRescueScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteRescue)
        )
    }

    /**
     * The LTE beacon launcher pairs with provideEstimoteLte, whose name differs from the
     * launcher's, so when changing either side, match them by this code rather than by name.
     */
    override fun estimoteLteBeaconScan(): SimpleEstimoteLteBeaconScannerScanLauncher {
        return SimpleEstimoteLteBeaconScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteLte)
        )
    }

    /**
     * As in each method above, the only inputs are the shared loader and the selector, so this
     * scan differs from the others only in which PacketProvider method it uses.
     */
    override fun estimoteRemoteLocationScan(): SimpleEstimoteRemoteLocationScannerScanLauncher {
        return SimpleEstimoteRemoteLocationScannerScanLauncher(
            ScanUseCase(packetProviderLoader, PacketProvider::provideEstimoteRemoteLocation)
        )
    }
}
