/*
 * Shared contract for the settings classes here: each exposes a power mode and callback mode and
 * is visitable.
 */
package com.estimote.scanning_plugin.settings

interface EstimoteScanSettings: VisitableScanSettings {
    val powerMode: ScanPowerMode
    val callbackMode: ScanCallbackMode

    enum class ScanPowerMode {
        LOW_POWER, BALANCED, LOW_LATENCY
    }

    enum class ScanCallbackMode {
        ALL_MATCH, FIRST_MATCH
    }
}
