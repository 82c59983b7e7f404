/*
 * Joins three separate scans (telemetry frame A, telemetry frame B and connectivity packets) into
 * one stream of full telemetry packets. All packets are merged into one stream and split into
 * per-device groups keyed by a short id. Each group then folds its frames into a TelemetryTriple
 * until all three slots are filled. Each completed triple is flattened into one
 * EstimoteTelemetryFullPacket, taking motion and pressure fields from A, environment and battery
 * fields from B, and the identifier from connectivity.
 */
package com.estimote.scanning_plugin.packet_provider.telemetry_merger

import com.estimote.android_ketchup.rx_goodness.reduceUntil
import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameA
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameB
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.Packet
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFullPacket
import io.reactivex.Observable
import io.reactivex.observables.GroupedObservable

internal class RxTelemetryMerger : TelemetryMerger {

    override fun mergedTelemetryStream(scanA: Observable<out EstimoteTelemetryFrameA>,
                                       scanB: Observable<out EstimoteTelemetryFrameB>,
                                       connectivityScan: Observable<out EstimoteConnectivity>)
            : Observable<EstimoteTelemetryFull> {
        // The steps must run in this order: grouping needs the single merged stream, and the final
        // mapping assumes the per-group buffering has already filled every slot.
        val allPackets = mergeTelemetryScansAndConnectivityIntoOnePacketStream(scanA, scanB, connectivityScan)
        val packetsGroupedByShortId = groupFramesByShortId(allPackets)
        val telemetryTriples = bufferTelemetryFramesForEachShortId(packetsGroupedByShortId)
        return mergeFramesToFullTelemetryFrame(telemetryTriples)
    }

    /**
     * An exception thrown by the key selector, as in the else branch, ends the whole stream with
     * an error rather than skipping that one packet.
     */
    private fun groupFramesByShortId(observable: Observable<Packet>): Observable<GroupedObservable<String, Packet>> =
            observable.groupBy {
                // Connectivity packets carry no short id, so the first half of deviceId is used as
                // the key, which puts them in the same group as frames whose shortId equals that
                // prefix; a 32-character deviceId gives its first 16 characters, and an odd length
                // rounds down, so 5 characters give 2.
                when (it) {
                    is EstimoteTelemetryFrameA -> it.shortId
                    is EstimoteTelemetryFrameB -> it.shortId
                    is EstimoteConnectivity -> it.deviceId.substring(0, it.deviceId.length / 2)
                    else -> throw IllegalArgumentException("Unsupported packet type. Only Estimote Telemetry or Estimote Connectivity is allowed.")
                }
            }

    private fun bufferTelemetryFramesForEachShortId(observable: Observable<GroupedObservable<String, Packet>>)
            : Observable<TelemetryTriple> =
            observable.flatMap {
                // Each group is folded on its own, starting from an empty triple; flatMap
                // interleaves the results of all groups, so triples for different devices can
                // arrive in any order.
                it.reduceUntil(
                        seed = { TelemetryTriple(frameA = null, frameB = null, connectivityFrame = null) },
                        combiner = { packet, buffer ->
                            when {
                                // A newer frame of the same kind replaces the buffered one, so the
                                // triple keeps the latest A, B and connectivity packet seen for
                                // that short id.
                                packet is EstimoteTelemetryFrameA ->
                                    buffer.copy(frameA = packet)
                                packet is EstimoteTelemetryFrameB ->
                                    buffer.copy(frameB = packet)
                                packet is EstimoteConnectivity ->
                                    buffer.copy(connectivityFrame = packet)
                                else ->
                                    buffer
                            }
                        },
                        until = { buffer -> buffer.frameA != null && buffer.frameB != null && buffer.connectivityFrame != null }
                )
            }

    /**
     * The casts only widen each typed stream to Packet so the three can be merged; mergeWith emits
     * items in arrival order from whichever source produces them.
     */
    private fun mergeTelemetryScansAndConnectivityIntoOnePacketStream(scanA: Observable<out EstimoteTelemetryFrameA>,
                                                                      scanB: Observable<out EstimoteTelemetryFrameB>,
                                                                      connectivityScan: Observable<out EstimoteConnectivity>)
            : Observable<Packet> =
            scanA.map { it as Packet }.mergeWith(scanB.map { it as Packet }).mergeWith(connectivityScan.map { it as Packet })

    /**
     * For example, frame A stamped 100 and frame B stamped 120 give a full packet with timestamp
     * 120.
     */
    private fun mergeFramesToFullTelemetryFrame(observable: Observable<TelemetryTriple>)
            : Observable<EstimoteTelemetryFull> =
            observable.map {
                // The !! assertions rely on only complete triples reaching here. identifier takes the
                // full connectivity deviceId, not the halved grouping key. rssi comes from frame A
                // alone, and timestamp is the later of A and B.
                EstimoteTelemetryFullPacket(
                        macAddress = it.frameA!!.macAddress,
                        rssi = it.frameA.rssi,
                        timestamp = Math.max(it.frameA.timestamp, it.frameB!!.timestamp),

                        identifier = it.connectivityFrame!!.deviceId,

                        magnetometer = it.frameB.magnetometer,
                        ambientLightInLux = it.frameB.ambientLightInLux,
                        uptime = it.frameB.uptime,
                        temperatureInCelsiusDegrees = it.frameB.temperatureInCelsiusDegrees,
                        batteryVoltageInMilliVolts = it.frameB.batteryVoltageInMilliVolts,

                        batteryLevelPercentage = it.frameB.batteryLevelPercentage,

                        acceleration = it.frameA.acceleration,
                        motionState = it.frameA.motionState,
                        currentMotionDuration = it.frameA.currentMotionDuration,
                        previousMotionDuration = it.frameA.previousMotionDuration,
                        gpio = it.frameA.gpio,
                        pressure = it.frameA.pressure
                )
            }

    /**
     * Fields are nullable because the buffer starts with no frames; copy lets the combiner replace
     * one slot while keeping the other two.
     */
    private data class TelemetryTriple(
            val frameA: EstimoteTelemetryFrameA?,
            val frameB: EstimoteTelemetryFrameB?,
            val connectivityFrame: EstimoteConnectivity?)
}
