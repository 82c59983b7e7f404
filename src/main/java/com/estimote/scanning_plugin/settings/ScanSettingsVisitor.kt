/*
 * Declares one visit overload per settings class, each returning T; every accept picks its
 * overload from the caller's own static type, so adding a settings class needs a new overload
 * here, which each implementing visitor must then supply.
 */
package com.estimote.scanning_plugin.settings

interface ScanSettingsVisitor<T> {
    fun visit(ibeaconScanSettings: IBeaconScanSettings): T
    fun visit(eddystoneScanSettings: EddystoneScanSettings): T
    fun visit(telemetryScanSettings: EstimoteTelemetryScanSettings): T
    fun visit(estimoteLocationScanSettings: EstimoteLocationScanSettings): T
    fun visit(estimoteMeshScanSettings: EstimoteMeshScanSettings): T
    fun visit(mirrorScanSettings: MirrorScanSettings): T
    fun visit(uwbScanSettings: UwbScanSettings): T
    fun visit(nearableScanSettings: NearableScanSettings): T
    fun visit(connectivityScanSettings: ConnectivityScanSettings): T
    fun visit(secureScanSettings: EstimoteSecureScanSettings): T
    fun visit(rescueScanSettings: EstimoteRescueScanSettings): T
    fun visit(lteBeaconScanSettings: LteBeaconScanSettings): T
    fun visit(remoteLocationScanSettings: RemoteLocationScanSettings): T
}
