package com.estimote.scanning_plugin.packet_provider.parsers

/**
 * Telemetry frame A, version 1: 17 bytes, bytes 0-15 laid out as in version 0 (see
 * EstimoteTelemetryAV0Parser); byte 16 holds error flags, which the packet does not take.
 * Pressure is not carried in this version: it is NaN.
 */
class EstimoteTelemetryAV1Parser : EstimoteTelemetryAV0Parser()
