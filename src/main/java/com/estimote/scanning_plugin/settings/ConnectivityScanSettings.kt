/*
 * Holds a power mode and callback mode; accept hands this object to the visitor's connectivity
 * overload and returns that result.
 */
package com.estimote.scanning_plugin.settings

class ConnectivityScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode
): EstimoteScanSettings {
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T {
        return scanSettingsVisitor.visit(this)
    }
}
