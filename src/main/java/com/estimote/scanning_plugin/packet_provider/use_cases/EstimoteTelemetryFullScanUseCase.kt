/*
 * Produces full telemetry by handing the frame A, frame B and connectivity streams to the
 * telemetry merger. It does no scanning itself, and how the three streams combine is decided
 * entirely by the merger.
 */
package com.estimote.scanning_plugin.packet_provider.use_cases

import com.estimote.internal_plugins_api.scanning.EstimoteConnectivity
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameA
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFrameB
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.scanning_plugin.packet_provider.telemetry_merger.TelemetryMerger

import io.reactivex.Observable

internal class EstimoteTelemetryFullScanUseCase(
        private val telemetryMerger: TelemetryMerger
) {
    /**
     * The caller supplies all three streams, and the merger's stream is returned as is.
     */
    fun run(
        scanFrameA: Observable<out EstimoteTelemetryFrameA>,
        scanFrameB: Observable<out EstimoteTelemetryFrameB>,
        scanConnectivity: Observable<out EstimoteConnectivity>
    ): Observable<EstimoteTelemetryFull> =
            telemetryMerger.mergedTelemetryStream(scanFrameA, scanFrameB, scanConnectivity)

}
