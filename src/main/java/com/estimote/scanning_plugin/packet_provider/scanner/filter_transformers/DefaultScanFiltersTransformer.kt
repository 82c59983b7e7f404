/*
 * Maps each kind of scan settings to its list of platform ScanFilter objects by pure delegation.
 * Each of the thirteen visit overloads hands its settings to the one injected transformer for that
 * type and returns that list unchanged. The class keeps no state besides the transformers and does
 * no merging or checking. The filters a scan uses therefore depend entirely on which transformer
 * was wired into each slot. The scanner reaches this class through the settings' accept call.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build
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
 * Each constructor slot is typed with in-projection, so a transformer written for a broader type
 * also fits. For example, a ScanFilterTransformer<Any> could fill any of these slots.
 */
@TargetApi(Build.VERSION_CODES.N)
internal class DefaultScanFiltersTransformer(private val toIBeaconFilterTransformer: ScanFilterTransformer<in IBeaconScanSettings>,
                                             private val toEddystoneUuidFilterTransformer: ScanFilterTransformer<in EddystoneScanSettings>,
                                             private val toTelemetryFilterTransformer: ScanFilterTransformer<in EstimoteTelemetryScanSettings>,
                                             private val toEstimoteLocationFilterTransformer: ScanFilterTransformer<in EstimoteLocationScanSettings>,
                                             private val toEstimoteMeshFilterTransformer: ScanFilterTransformer<in EstimoteMeshScanSettings>,
                                             private val toMirrorFilterTransformer: ScanFilterTransformer<in MirrorScanSettings>,
                                             private val toUwbFilterTransformer: ScanFilterTransformer<in UwbScanSettings>,
                                             private val toNearableFilterTransformer: ScanFilterTransformer<in NearableScanSettings>,
                                             private val toConnectivityFilterTransformer: ScanFilterTransformer<in ConnectivityScanSettings>,
                                             private val toEstimoteSecureFilterTransformers: ScanFilterTransformer<in EstimoteSecureScanSettings>,
                                             private val toEstimoteRescueFilterTransformer: ScanFilterTransformer<in EstimoteRescueScanSettings>,
                                             private val toLteBeaconFilterTransformer: ScanFilterTransformer<in LteBeaconScanSettings>,
                                             private val toRemoteLocationFilterTransformer: ScanFilterTransformer<in RemoteLocationScanSettings>)
    : ScanSettingsVisitor<List<ScanFilter>> {

    // Kotlin picks the overload from the argument's declared type, so each settings class reaches
    // only its own transformer. The list returned here, empty or not, goes straight into
    // startScan.
    override fun visit(ibeaconScanSettings: IBeaconScanSettings) = toIBeaconFilterTransformer.transform(ibeaconScanSettings)

    override fun visit(eddystoneScanSettings: EddystoneScanSettings) = toEddystoneUuidFilterTransformer.transform(eddystoneScanSettings)

    override fun visit(telemetryScanSettings: EstimoteTelemetryScanSettings) = toTelemetryFilterTransformer.transform(telemetryScanSettings)

    override fun visit(estimoteLocationScanSettings: EstimoteLocationScanSettings) = toEstimoteLocationFilterTransformer.transform(estimoteLocationScanSettings)

    override fun visit(estimoteMeshScanSettings: EstimoteMeshScanSettings) = toEstimoteMeshFilterTransformer.transform(estimoteMeshScanSettings)

    override fun visit(mirrorScanSettings: MirrorScanSettings) = toMirrorFilterTransformer.transform(mirrorScanSettings)

    override fun visit(uwbScanSettings: UwbScanSettings) = toUwbFilterTransformer.transform(uwbScanSettings)

    override fun visit(nearableScanSettings: NearableScanSettings) = toNearableFilterTransformer.transform(nearableScanSettings)

    override fun visit(connectivityScanSettings: ConnectivityScanSettings) = toConnectivityFilterTransformer.transform(connectivityScanSettings)

    override fun visit(secureScanSettings: EstimoteSecureScanSettings) = toEstimoteSecureFilterTransformers.transform(secureScanSettings)

    override fun visit(rescueScanSettings: EstimoteRescueScanSettings) = toEstimoteRescueFilterTransformer.transform(rescueScanSettings)

    override fun visit(lteBeaconScanSettings: LteBeaconScanSettings) = toLteBeaconFilterTransformer.transform(lteBeaconScanSettings)

    // If ScanSettingsVisitor gains a method without a default body, this non-abstract class must
    // add a matching override and a transformer for it.
    override fun visit(remoteLocationScanSettings: RemoteLocationScanSettings) = toRemoteLocationFilterTransformer.transform(remoteLocationScanSettings)

    // Contract for one settings kind: turn its settings into the ScanFilter list for that kind.
    // SETTINGS_TYPE is contravariant and is only consumed as a parameter, which permits the
    // in-projected constructor slots. This class passes the returned list on without copying it.
    internal interface ScanFilterTransformer<in SETTINGS_TYPE> {
        fun transform(settings: SETTINGS_TYPE): List<ScanFilter>
    }
}
