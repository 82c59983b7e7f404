/*
 * Picks out connectivity frames that also carry a specific version marker. A frame qualifies when
 * its service data under UUID 0xFE9A has low nibble 0 in the first byte, is at least 20 bytes
 * long, and has packed application and bootloader versions that both decode to "15.15.15".
 * recognize runs the cheap byte checks first, then wraps the data in a ByteBuffer and decodes the
 * two versions from bytes 17 to 19. Each decoder sets an absolute position before reading, so they
 * can be called in either order on the same buffer.
 */
package com.estimote.scanning_plugin.packet_provider.recognizers

import android.annotation.TargetApi
import android.os.Build
import android.os.ParcelUuid
import com.estimote.scanning_plugin.packet_provider.scanner.EstimoteScanResult
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanResultRecognizer
import java.nio.ByteBuffer
import java.util.UUID

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal class EstimoteLteRecognizer : EstimoteScanResultRecognizer {

    private val ESTIMOTE_SERVICE_UUID =
        ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"))

    private val ESTIMOTE_CONNECTIVITY_FRAME_TYPE: Int = 0x0

    private val VERSIONS_END_OFFSET: Int = 20

    override fun recognize(result: EstimoteScanResult): Boolean {
        if (
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID) != null &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID).isNotEmpty() &&
            result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID)[0].toInt() and 0x0F == ESTIMOTE_CONNECTIVITY_FRAME_TYPE
        ) {
            val byteBuffer = ByteBuffer.wrap(result.scanRecord.getServiceData(ESTIMOTE_SERVICE_UUID))
            // The limit check must come first: the decoders read up to index 19, and on a shorter
            // buffer get would throw. Both strings equal "15.15.15" only when bytes 17, 18 and 19
            // are all 0xFF.
            if (byteBuffer.limit() >= VERSIONS_END_OFFSET &&
                byteBuffer.getApplicationVersion() == "15.15.15" &&
                byteBuffer.getBootloaderVersion() == "15.15.15")
                return true
        }
        return false
    }

    private fun ByteBuffer.getBootloaderVersion(): String {
        val arr = ByteArray(2)
        position(18)
        get(arr, 0, 2)
        // Built from byte 19's high nibble, byte 19's low nibble and byte 18's high nibble. For
        // example, bytes 0x21 and 0x43 at positions 18 and 19 give "4.3.2".
        return "${(arr[1].toInt() shr 4).toVersionOctet()}.${arr[1].toVersionOctet()}.${(arr[0].toInt() shr 4).toVersionOctet()}"
    }

    private fun ByteBuffer.getApplicationVersion(): String {
        val arr = ByteArray(2)
        position(17)
        get(arr, 0, 2)
        // Built from byte 18's low nibble, then byte 17's high and low nibbles. For example, bytes
        // 0x65 and 0x21 at positions 17 and 18 give "1.6.5".
        return "${arr[1].toVersionOctet()}.${(arr[0].toInt() shr 4).toVersionOctet()}.${arr[0].toVersionOctet()}"
    }

    private fun Byte.toVersionOctet(): String = (toInt() and 0x0F).toByte().toString()

    /**
     * Masking after the shift removes sign extension: byte 0xFF becomes -1 as an Int, and (-1 shr
     * 4) and 0x0F still gives 15.
     */
    private fun Int.toVersionOctet(): String = (this and 0x0F).toString()
}
