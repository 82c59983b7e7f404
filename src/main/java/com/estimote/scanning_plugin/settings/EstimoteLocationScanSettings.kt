/*
 * Stores the two scan modes; accept dispatches to the visit overload for
 * EstimoteLocationScanSettings and passes its result straight back.
 */
package com.estimote.scanning_plugin.settings

class EstimoteLocationScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode
): EstimoteScanSettings {
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T {
        return scanSettingsVisitor.visit(this)
    }
}
