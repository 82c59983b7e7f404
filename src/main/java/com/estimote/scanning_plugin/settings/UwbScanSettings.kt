/*
 * Holds scan power and callback modes, dispatched through a settings visitor.
 */
package com.estimote.scanning_plugin.settings

class UwbScanSettings(
    override val powerMode: EstimoteScanSettings.ScanPowerMode,
    override val callbackMode: EstimoteScanSettings.ScanCallbackMode
) : EstimoteScanSettings {

    /**
     * Picks the visitor's overload for this exact type and returns its result.
     */
    override fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T = scanSettingsVisitor.visit(
        this
    )
}
