/*
 * Data class of iBeacon scan options, so equals and copy compare fields; uuid, major and minor
 * default to null, and accept calls the IBeaconScanSettings overload.
 */
package com.estimote.scanning_plugin.settings

import java.util.UUID

data class IBeaconScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode,
    val uuid: UUID? = null,
    val major: Short? = null,
    val minor: Short? = null
) : EstimoteScanSettings {
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T {
        return scanSettingsVisitor.visit(this)
    }
}
