package com.estimote.scanning_plugin.packet_provider.parsers

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Telemetry frame A, version 2: 20 bytes, bytes 0-15 laid out as in version 0 (see
 * EstimoteTelemetryAV0Parser); bytes 16-19 carry the pressure, an unsigned 32-bit little-endian
 * value in units of 1/256 Pa.
 */
class EstimoteTelemetryAV2Parser : EstimoteTelemetryAV0Parser() {
    override fun getPressure(buffer: ByteBuffer): Double =
            (ByteBuffer.wrap(buffer.array(), 16, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xFFFFFFFFL) / 256.0
}
