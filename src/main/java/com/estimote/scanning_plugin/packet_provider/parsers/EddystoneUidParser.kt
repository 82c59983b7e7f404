package com.estimote.scanning_plugin.packet_provider.parsers

import android.annotation.TargetApi
import com.estimote.scanning_plugin.packet_provider.EddystoneUidPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultParser

@TargetApi(21)
internal class EddystoneUidParser : EstimoteScanResultParser<EddystoneUidPacket> {
    override fun parse(result: EstimoteScanResult): EddystoneUidPacket {
        //TODO: Implement parsing
        return EddystoneUidPacket("",
                "",
                EstimoteMacAddress(""),
                result.rssi,
                result.timestampNanosSinceBoot)
    }
}
