/*
 * Supplies the settings builder for Eddystone-UID scans, which carries only the power mode. No
 * filters are configurable here.
 */
package com.estimote.scanning_plugin.api.scan_launchers

import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EddystoneUidScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EddystoneUid
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.settings.EddystoneScanSettings
import com.estimote.scanning_plugin.settings.EstimoteScanSettings.ScanCallbackMode

class SimpleEddystoneUidScannerScanLauncher(useCase: ScanUseCase<in EddystoneScanSettings, out EddystoneUid>)
    : BaseScannerScanLauncher<EddystoneScanSettings, EddystoneUid, SimpleEddystoneUidScannerScanLauncher>(useCase),
        EddystoneUidScannerScanLauncher {

    /**
     * Reads powerMode when invoked, so a later power-mode change still takes effect. The callback
     * mode is always ALL_MATCH.
     */
    override val buildSettings
        : SimpleEddystoneUidScannerScanLauncher.() -> EddystoneScanSettings
        = {
            EddystoneScanSettings(this.powerMode, ScanCallbackMode.ALL_MATCH)
        }
}
