/*
 * Tests the stream pieces under the scans without any Bluetooth: the RSSI smoother, the expiring
 * cache, ScanUseCase's timeout and stop, and the telemetry merger fed by subjects. The timeout
 * test swaps RxJava's computation scheduler for a TestScheduler so virtual time drives it. That
 * test is the only one that changes global state, and tearDown undoes it after every test.
 */
package com.estimote.scanning_plugin

import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.scanning_plugin.api.use_cases.ScanUseCase
import com.estimote.scanning_plugin.packet_provider.EstimoteAcceleration
import com.estimote.scanning_plugin.packet_provider.EstimoteConnectivityPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteGpio
import com.estimote.scanning_plugin.packet_provider.EstimoteMacAddress
import com.estimote.scanning_plugin.packet_provider.EstimoteMagnetometer
import com.estimote.scanning_plugin.packet_provider.EstimoteMotionDuration
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameAPacket
import com.estimote.scanning_plugin.packet_provider.EstimoteTelemetryFrameBPacket
import com.estimote.scanning_plugin.packet_provider.PacketProvider
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.FastPredictiveVarianceRssiSmoother
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.TimeExpirationCache
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.TimeExpirationPolicy
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.Timer
import com.estimote.scanning_plugin.packet_provider.telemetry_merger.RxTelemetryMerger
import com.estimote.internal_plugins_api.scanning.DeviceType
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** The stream rules under the scans: smoothing, expiry, timeout and stop, and the telemetry join. */
class PipelineTest {

    /**
     * Without this reset, the scheduler handler set in the timeout test would stay in place for
     * later tests in the same JVM.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun smootherFollowsTheFirstReadingAndDampsAJump() {
        val smoother = FastPredictiveVarianceRssiSmoother()
        // With no history, the first reading comes back as it is: -70 gives -70.
        assertEquals(-70.0, smoother.smooth(-70, 1.0), 1e-6)
        (2..10).forEach { smoother.smooth(-70, it.toDouble()) }
        // After ten steady -70 readings one second apart, a jump to -50 must move the estimate by
        // less than 15 dB, keeping it strictly between -70 and -55.
        val afterJump = smoother.smooth(-50, 11.0)
        assertTrue("$afterJump", afterJump > -70 && afterJump < -55)
    }

    @Test
    fun cacheEntryExpiresOnlyAfterASecondUnread() {
        var now = 0L
        val timer = object : Timer { override fun getCurrentTimeMillis() = now }
        // Entries live 1000 ms past their last read. The reads at 999 and 1998 each fall within
        // 1000 ms of the previous read and return the same object, even though 1998 is past 1000
        // ms from creation. At 2998, 1000 ms after the last read, the factory makes a new object.
        val cache = TimeExpirationCache<String, Any>(timer, { Any() }, TimeExpirationPolicy(1000, timer))
        val first = cache["device"]
        now = 999
        assertSame(first, cache["device"])
        now = 1998
        assertSame(first, cache["device"])
        now = 2998
        assertNotSame(first, cache["device"])
    }

    /**
     * Every method called on this proxy returns null; the packet function in the test below
     * ignores the provider anyway.
     */
    private val noProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PacketProvider::class.java)) { _, _, _ -> null } as PacketProvider

    @Test
    fun scanTimesOutAfterSilenceAndStopEndsIt() {
        val scheduler = TestScheduler()
        // Routing the computation scheduler to the TestScheduler lets advanceTimeBy move the clock
        // for any timer the use case runs on it.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val packets = PublishSubject.create<String>()
        val useCase = ScanUseCase<Unit, String>({ Observable.just(noProvider) }, { _, _ -> packets })
        val found = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()

        // A 0-second timeout gives a scan that never times out here: after 9 virtual seconds, only
        // the 5-second scan has failed.
        val untimed = useCase.run(0, TimeUnit.SECONDS, Unit, { found += it }, { errors += it })
        useCase.run(5, TimeUnit.SECONDS, Unit, { found += "timed $it" }, { errors += it })
        // The packet at 4 s restarts the 5-second window, so 8 s passes quietly and the error
        // comes at 9 s, five seconds after the packet.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)
        packets.onNext("a")
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS)
        // Both scans receive the packet, the untimed one first because it subscribed to the
        // subject first.
        assertEquals(listOf("a", "timed a"), found)
        assertEquals(emptyList<Throwable>(), errors)
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(errors.single() is TimeoutException)

        untimed.stop()
        // No observers left means the timed scan was disposed by its timeout and the untimed one
        // by stop.
        assertFalse(packets.hasObservers())
    }

    @Test
    fun telemetryMergerJoinsOnlyCompleteTriplesOfOneDevice() {
        fun frameA(shortId: String) = EstimoteTelemetryFrameAPacket(EstimoteMacAddress("A"), -60, 1, shortId,
            EstimoteAcceleration(0.0, 0.0, 1.0), false, EstimoteMotionDuration(1, TimeUnit.SECONDS),
            EstimoteMotionDuration(2, TimeUnit.SECONDS), EstimoteGpio(false, false, false, false), 0.0)
        fun frameB(shortId: String) = EstimoteTelemetryFrameBPacket(EstimoteMacAddress("B"), -61, 2, shortId,
            EstimoteMagnetometer(0.0, 0.0, 0.0), 1.0, EstimoteMotionDuration(3, TimeUnit.HOURS), 20.0, 3000, 90)
        fun connectivity(deviceId: String) = EstimoteConnectivityPacket(deviceId, DeviceType.LOCATION_BEACON, "1.0.0", "1.0.0",
            false, false, EstimoteMacAddress("C"), -62, 3)
        val a = PublishSubject.create<EstimoteTelemetryFrameAPacket>()
        val b = PublishSubject.create<EstimoteTelemetryFrameBPacket>()
        val c = PublishSubject.create<EstimoteConnectivityPacket>()
        val full = RxTelemetryMerger().mergedTelemetryStream(a, b, c).test()

        a.onNext(frameA("AAAAAAAA"))
        b.onNext(frameB("AAAAAAAA"))
        c.onNext(connectivity("BBBBBBBBCCCCCCCC"))
        b.onNext(frameB("BBBBBBBB"))
        // Frames A and B share AAAAAAAA, but the connectivity id starts with BBBBBBBB, and the
        // later frame B with BBBBBBBB has no frame A, so nothing has been emitted yet.
        full.assertNoValues()
        c.onNext(connectivity("AAAAAAAADDDDDDDD"))
        a.onNext(frameA("AAAAAAAA"))
        // Once a connectivity id starting with AAAAAAAA arrives and frame A is sent again, exactly
        // one full packet comes out, carrying the connectivity frame's 16-character id.
        assertEquals(listOf("AAAAAAAADDDDDDDD"), full.values().map(EstimoteTelemetryFull::identifier))
    }
}
