package com.estimote.scanning_plugin

import android.bluetooth.le.ScanRecord
import com.estimote.scanning_plugin.common.hexStringToByteArray
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult

/** Raw advertising data, in hex, for the tests: flags, then the family's AD structures. */
object Advertisements {
    const val FLAGS = "020106"
    const val IBEACON_UUID = "B9407F30F5F8466EAFF925556B57FE6D"

    fun estimote(data: String) = FLAGS + "03039AFE" + serviceData("9AFE", data)
    fun eddystone(data: String) = FLAGS + "0303AAFE" + serviceData("AAFE", data)
    fun serviceData(uuid: String, data: String) = "%02X16".format(data.length / 2 + 3) + uuid + data
    fun manufacturer(companyId: String, data: String) = "%02XFF".format(data.length / 2 + 3) + companyId + data
    fun iBeacon(major: String, minor: String) = FLAGS + manufacturer("4C00", "0215$IBEACON_UUID$major${minor}C5")

    /** A scan result as the scanner hands it on, for the parts that take one directly. */
    fun result(hex: String, rssi: Int = -60) = EstimoteScanResult(
        Phone.adapter.getRemoteDevice("C1:00:00:00:00:01"), rssi, 1_000_000_000, ScanRecord.parseFromBytes(hex.hexStringToByteArray()))
}
