/*
 * Turns every kind of scan settings into an Android ScanSettings by visiting it. Each visit method
 * reads only powerMode and callbackMode and hands them to createScanSettings. There a fresh
 * builder passes through the two injected mapping functions before being built. Which Android scan
 * mode and callback type a given enum value means is therefore decided by whoever supplies those
 * functions, not by this class.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanSettings
import android.os.Build

import com.estimote.scanning_plugin.settings.ConnectivityScanSettings
import com.estimote.scanning_plugin.settings.EddystoneScanSettings
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings
import com.estimote.scanning_plugin.settings.EstimoteMeshScanSettings
import com.estimote.scanning_plugin.settings.EstimoteRescueScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings
import com.estimote.scanning_plugin.settings.EstimoteSecureScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings
import com.estimote.scanning_plugin.settings.IBeaconScanSettings
import com.estimote.scanning_plugin.settings.LteBeaconScanSettings
import com.estimote.scanning_plugin.settings.MirrorScanSettings
import com.estimote.scanning_plugin.settings.NearableScanSettings
import com.estimote.scanning_plugin.settings.RemoteLocationScanSettings
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor
import com.estimote.scanning_plugin.settings.UwbScanSettings

/**
 * Both functions receive the same builder, and their return values are ignored by
 * createScanSettings. They must therefore change the builder passed in rather than return a
 * different one, or their settings are lost.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class DefaultScanSettingsTransformer(
    private val powerModeTransformer: (ScanSettings.Builder, EstimoteScanSettings.ScanPowerMode) -> ScanSettings.Builder,
    private val callbackModeTransformer: (ScanSettings.Builder, EstimoteScanSettings.ScanCallbackMode) -> ScanSettings.Builder
) : ScanSettingsVisitor<ScanSettings> {

    /**
     * Every override has this shape. A new settings type added to ScanSettingsVisitor needs its
     * own override here, and the result reflects only its powerMode and callbackMode, nothing else
     * from the settings object.
     */
    override fun visit(ibeaconScanSettings: IBeaconScanSettings): ScanSettings {
        return createScanSettings(ibeaconScanSettings.powerMode, ibeaconScanSettings.callbackMode)
    }

    override fun visit(eddystoneScanSettings: EddystoneScanSettings): ScanSettings {
        return createScanSettings(
            eddystoneScanSettings.powerMode,
            eddystoneScanSettings.callbackMode
        )
    }

    override fun visit(telemetryScanSettings: EstimoteTelemetryScanSettings): ScanSettings {
        return createScanSettings(
            telemetryScanSettings.powerMode,
            telemetryScanSettings.callbackMode
        )
    }

    override fun visit(estimoteLocationScanSettings: EstimoteLocationScanSettings): ScanSettings {
        return createScanSettings(
            estimoteLocationScanSettings.powerMode,
            estimoteLocationScanSettings.callbackMode
        )
    }

    override fun visit(estimoteMeshScanSettings: EstimoteMeshScanSettings): ScanSettings {
        return createScanSettings(
            estimoteMeshScanSettings.powerMode,
            estimoteMeshScanSettings.callbackMode
        )
    }

    override fun visit(mirrorScanSettings: MirrorScanSettings): ScanSettings {
        return createScanSettings(
            mirrorScanSettings.powerMode,
            mirrorScanSettings.callbackMode
        )
    }

    /**
     * UWB, nearable and remote-location settings also get hardware filters from their filter
     * transformers. Here, like all other types, they contribute only their two modes.
     */
    override fun visit(uwbScanSettings: UwbScanSettings): ScanSettings {
        return createScanSettings(uwbScanSettings.powerMode, uwbScanSettings.callbackMode)
    }

    override fun visit(nearableScanSettings: NearableScanSettings): ScanSettings {
        return createScanSettings(nearableScanSettings.powerMode, nearableScanSettings.callbackMode)
    }

    override fun visit(connectivityScanSettings: ConnectivityScanSettings): ScanSettings {
        return createScanSettings(
            connectivityScanSettings.powerMode,
            connectivityScanSettings.callbackMode
        )
    }

    override fun visit(secureScanSettings: EstimoteSecureScanSettings): ScanSettings {
        return createScanSettings(secureScanSettings.powerMode, secureScanSettings.callbackMode)
    }

    override fun visit(rescueScanSettings: EstimoteRescueScanSettings): ScanSettings {
        return createScanSettings(rescueScanSettings.powerMode, rescueScanSettings.callbackMode)
    }

    override fun visit(lteBeaconScanSettings: LteBeaconScanSettings): ScanSettings {
        return createScanSettings(lteBeaconScanSettings.powerMode, lteBeaconScanSettings.callbackMode)
    }

    override fun visit(remoteLocationScanSettings: RemoteLocationScanSettings): ScanSettings {
        return createScanSettings(remoteLocationScanSettings.powerMode, remoteLocationScanSettings.callbackMode)
    }

    private fun createScanSettings(
        powerMode: EstimoteScanSettings.ScanPowerMode,
        callbackMode: EstimoteScanSettings.ScanCallbackMode
    ): ScanSettings {
        // A new builder per call keeps values set for one visit from carrying into the
        // ScanSettings built for another.
        val builder = ScanSettings.Builder()
        powerModeTransformer.invoke(builder, powerMode)
        // Callback mode is applied after power mode. If both mapping functions set the same
        // builder property, the callback mapping's value is the one that ends up in the result.
        callbackModeTransformer.invoke(builder, callbackMode)
        // The built ScanSettings is what each visit returns to its caller. Later calls on this
        // builder do not matter because the builder goes out of scope here.
        return builder.build()
    }
}
