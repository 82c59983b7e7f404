/*
 * Lets a settings object pass itself to a visitor and return that visitor's result.
 */
package com.estimote.scanning_plugin.settings

interface VisitableScanSettings {

    fun <T> accept(scanSettingsVisitor: ScanSettingsVisitor<out T>): T
}
