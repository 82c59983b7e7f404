/*
 * Stores power and callback modes for mirror scanning; accept hands this object to the mirror
 * overload and returns its value.
 */
package com.estimote.scanning_plugin.settings

class MirrorScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode
): EstimoteScanSettings {
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T {
        return scanSettingsVisitor.visit(this)
    }
}
