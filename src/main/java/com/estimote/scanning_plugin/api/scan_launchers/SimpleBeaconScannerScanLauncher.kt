/*
 * Builds iBeacon scan settings from the launcher's power mode plus optional uuid, major and minor
 * filters set through chained calls. The settings lambda reads these fields only when it is
 * invoked, so whatever values are set at that point are the ones used.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.Beacon
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.BeaconScannerScanLauncher
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode
import com.estimote.scanning_plugin.settings.IBeaconScanSettings

import java.util.UUID

class SimpleBeaconScannerScanLauncher(useCase: ScanUseCase<in IBeaconScanSettings, out Beacon>)
    : BaseScannerScanLauncher<IBeaconScanSettings, Beacon, SimpleBeaconScannerScanLauncher>(useCase),
        BeaconScannerScanLauncher {

    /**
     * Null means this filter was never set; each with call overwrites the previous value.
     */
    internal var uuid: UUID? = null
    internal var major: Short? = null
    internal var minor: Short? = null

    override fun withUuid(uuid: UUID): SimpleBeaconScannerScanLauncher {
        this.uuid = uuid
        return this
    }

    override fun withMajor(major: Short): SimpleBeaconScannerScanLauncher {
        this.major = major
        return this
    }

    override fun withMinor(minor: Short): SimpleBeaconScannerScanLauncher {
        this.minor = minor
        return this
    }

    /**
     * The callback mode is fixed to ALL_MATCH here instead of being read from the launcher.
     */
    override val buildSettings
        : SimpleBeaconScannerScanLauncher.() -> IBeaconScanSettings
        = {
            IBeaconScanSettings(this.powerMode,
                ScanCallbackMode.ALL_MATCH, uuid, major, minor)
        }
}
