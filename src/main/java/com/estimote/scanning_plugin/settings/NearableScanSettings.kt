/*
 * Nearable scan settings with the two modes; accept calls the visitor's NearableScanSettings
 * overload and returns whatever that overload yields.
 */
package com.estimote.scanning_plugin.settings

class NearableScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode
): EstimoteScanSettings {
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T {
        return scanSettingsVisitor.visit(this)
    }
}
