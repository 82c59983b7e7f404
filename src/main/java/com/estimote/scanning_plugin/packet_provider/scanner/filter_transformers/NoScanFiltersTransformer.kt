/*
 * A ScanSettingsVisitor that answers each of the thirteen settings types it overrides with an
 * empty ScanFilter list. Whichever settings object accepts it, the visit that runs returns no
 * filter. Each call builds its result through emptyList and keeps nothing between calls, so one
 * instance can serve any number of settings in any order. Telling advertisements apart is then
 * left to whatever reads the scan results.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.bluetooth.le.ScanFilter

import com.estimote.scanning_plugin.settings.ConnectivityScanSettings
import com.estimote.scanning_plugin.settings.EddystoneScanSettings
import com.estimote.scanning_plugin.settings.EstimoteLocationScanSettings
import com.estimote.scanning_plugin.settings.EstimoteMeshScanSettings
import com.estimote.scanning_plugin.settings.EstimoteRescueScanSettings
import com.estimote.scanning_plugin.settings.EstimoteSecureScanSettings
import com.estimote.scanning_plugin.settings.EstimoteTelemetryScanSettings
import com.estimote.scanning_plugin.settings.IBeaconScanSettings
import com.estimote.scanning_plugin.settings.LteBeaconScanSettings
import com.estimote.scanning_plugin.settings.MirrorScanSettings
import com.estimote.scanning_plugin.settings.NearableScanSettings
import com.estimote.scanning_plugin.settings.RemoteLocationScanSettings
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor
import com.estimote.scanning_plugin.settings.UwbScanSettings

/**
 * Used when the adapter can't filter in hardware: no filter for any settings type, so the scan
 * reports every advertisement and the recognizers sort them.
 */
internal class NoScanFiltersTransformer : ScanSettingsVisitor<List<ScanFilter>> {
    /**
     * emptyList gives a read-only List, so a caller that wants to add its own filters has to copy
     * the result first.
     */
    override fun visit(settings: IBeaconScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EddystoneScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EstimoteTelemetryScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EstimoteLocationScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EstimoteMeshScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: MirrorScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: UwbScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: NearableScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: ConnectivityScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EstimoteSecureScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: EstimoteRescueScanSettings) = emptyList<ScanFilter>()
    override fun visit(settings: LteBeaconScanSettings) = emptyList<ScanFilter>()
    /**
     * All thirteen overrides return the same empty result, so the outcome cannot depend on which
     * settings types a scan combines.
     */
    override fun visit(settings: RemoteLocationScanSettings) = emptyList<ScanFilter>()
}
