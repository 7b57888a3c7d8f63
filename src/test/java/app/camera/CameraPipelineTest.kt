/*
 * Drives camera pipeline pieces under Robolectric: backend shutdown, device event forwarding and
 * open failures, a pruning work queue, a camera presence source, control requests, device setup
 * failure mapping, frame rate and 3A requests, and several small suspend steps. Suspend blocks are
 * chosen by a case number and run through o9.ContinuationBridge.runBlock inside runBlocking with a
 * 5 s limit, so a stuck step fails rather than hangs. Cameras come from Robolectric's shadow
 * CameraManager, seeded by cameras, and one test swaps in a shadow whose first id query fails.
 * Outgoing requests land in v.h as pairs of parameters and a deferred, and tests complete those
 * deferreds by hand to let the code under test go on.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.util.Range
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager

@RunWith(RobolectricTestRunner::class)
class CameraPipelineTest {
    /**
     * Every case-numbered block goes through here, so each gets a 5 s limit and the runBlocking
     * scope as its coroutine scope.
     */
    private fun run(block: Any): Any? = runBlocking { withTimeout(5000) { o9.ContinuationBridge.runBlock(block, this) } }
    /**
     * Unlimited capacity, so sends from the code under test never suspend while the test is not
     * yet receiving.
     */
    private fun chan() = ja.h_2(Channel(Channel.UNLIMITED))

    @Test
    fun shutdownAwaitsGraphsAndClosesAll() = runBlocking {
        val devJob = ha.l1_2(Job())
        val requests = chan()
        val backend = d0.k0_2(d0.k0_2.Devices(d0.k0_2.Scope(d0.k0_2.Jobs(devJob)), d0.k0_2.Requests(requests)))
        val g1 = d0.v0_2()
        val g2 = d0.v0_2()
        backend.g = setOf(g1, g2)
        // a returns a deferred; after both graphs are answered, with true and false, an x3_2
        // request appears on the channel and devJob is already complete, yet done finishes only
        // once that request's deferred is completed.
        val done = backend.a(this)
        g1.a.S(true)
        g2.a.S(false)
        val request = requests.k.receive() as d0.x3_2
        assertTrue(devJob.k.isCompleted)
        request.a.S(Unit)
        done.await()
        // Unqueued: completed at once.
        requests.k.close()
        backend.g = emptySet()
        withTimeout(5000) { backend.a(this).await() }
        Unit
    }

    @Test
    fun eventsAndOpenFailure() = runBlocking {
        val got = ArrayList<Any?>()
        val produce: suspend (Any?) -> Any? = { (it as ja.v_2).k.send("opened") }
        val events = ka.c_2(produce)
        // Case 3 collects the w_2 event flow for camera "0" and passes each event with that id to
        // the p0_2 listener, giving "0:opened".
        run(CameraSuspendBlock(z6.w_2(events), "0", d0.p0_2 { id, e -> got.add("$id:$e") }, null, 3))
        assertEquals(listOf("0:opened"), got)
        val errors = ArrayList<Any?>()
        // Records the e value, or the device's id when e is null; the successful open of "0" is
        // expected to add its id.
        val listener = d0.j_2 { d, e -> errors.add(e ?: (d as CameraDevice).id) }
        // An access failure from the opener must reach the listener as an i_2 with a equal to
        // CAMERA2_EXCEPTION and b.a of 1; any other exception gives 9.
        d0.k2_2 { _, _ -> throw CameraAccessException(4) }.b(this, "1", listener).join()
        d0.k2_2 { _, _ -> throw IllegalStateException() }.b(this, "1", listener).join()
        val system = d0.k2_2(cameras())
        system.b(this, "0", listener).join()
        // Id "9" is not among the shadow cameras, and the expected list has no entry for it once
        // the main looper is idle.
        system.b(this, "9", listener).join()
        // Idling the main looper runs the queued open callbacks before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val failure = listOf(d0.y2.CAMERA2_EXCEPTION)
        assertEquals(listOf(failure + 1, failure + 9, "0"), errors.map { if (it is d0.i_2) listOf(it.a, it.b.a) else it })
    }

    @Test
    fun pruningQueueBatchesAndRunsOneJobAtATime() = runBlocking {
        // A child Job of the test scope lets the queue be cancelled without cancelling
        // runBlocking.
        val scope = CoroutineScope(coroutineContext + Job())
        val pruned = ArrayList<List<Any?>>()
        val done = ArrayList<Any?>()
        val gate = CompletableDeferred<Unit>()
        var running = 0
        // The prune lambda copies the whole ArrayDeque it receives; the work lambda asserts
        // running was 0 on entry, so overlapping runs fail, and waits on gate before recording its
        // item.
        val q = cb.i_2(scope, { pruned.add((it as ArrayDeque<Any?>).toList()) }, {
            assertEquals(0, running++)
            gate.await()
            done.add(it)
            running--
        })
        // All three items are queued before any work finishes; once f holds two entries, exactly
        // one prune call must have seen 1, 2 and 3 together.
        for (i in 1..3) q.e.g(i)
        while (q.f.size != 2) yield()
        assertEquals(listOf(listOf<Any?>(1, 2, 3)), pruned)
        gate.complete(Unit)
        // After gate opens, the items finish in the order 1, 2, 3, one at a time.
        withTimeout(5000) { while (done.size < 3) yield() }
        assertEquals(listOf<Any?>(1, 2, 3), done)
        (scope.coroutineContext[Job] as Job).cancel()
        // Cancelling the scope ends the queue's job d; c stays null because nothing failed.
        q.d.join()
        assertNull(q.c)
        // A failing prune is reported to g and rethrown.
        val bad = cb.i_2(CoroutineScope(coroutineContext + Job() + CoroutineExceptionHandler { _, _ -> }), { throw IllegalStateException("x") }, {})
        bad.e.g(1)
        bad.d.join()
        assertEquals("x", bad.c!!.message)
        assertTrue(bad.d.isCancelled)
    }

    /**
     * Adds camera "0" plus any given ids to the shadow CameraManager on each call and returns the
     * manager.
     */
    private fun cameras(vararg ids: String) = (RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        .also { m -> (listOf("0") + ids).forEach { shadowOf(m).addCamera(it, ShadowCameraCharacteristics.newCameraCharacteristics()) } }

    /** Fails the first camera query, as a camera service that is not ready yet. */
    @Implements(CameraManager::class)
    class FirstQueryFails : ShadowCameraManager() {
        /**
         * Counts getCameraIdList calls; only the first one throws CameraAccessException, and later
         * ones list the shadow's cameras.
         */
        private var queries = 0

        @Implementation
        override fun getCameraIdList(): Array<String> = if (queries++ == 0) throw CameraAccessException(2) else super.getCameraIdList()
    }

    @Test
    @Config(shadows = [FirstQueryFails::class])
    fun presenceSourceQueriesFirstThenForwards() = runBlocking {
        // The manager holds "0" and a blank id, and the first id query through it fails.
        val src = u.g0_2(cameras(" "), this)
        // With two equal lists emitted, d must end up as just "0", not the emitted "x"; when the
        // lists differ, the later "y" replaces it.
        src.b(flowOf(listOf(j0.q_2("x")), listOf(j0.q_2("x")))).join()
        assertEquals(listOf(j0.q_2("0")), src.d)
        src.b(flowOf(listOf(j0.q_2("x")), listOf(j0.q_2("y")))).join()
        assertEquals(listOf(j0.q_2("y")), src.d)
        // Clearing h stops forwarding, so the emitted "z" leaves d at "y".
        src.h.set(false)
        src.b(flowOf(listOf(j0.q_2("z")))).join()
        assertEquals(listOf(j0.q_2("y")), src.d)
    }

    @Test
    fun controlCallsAwaitDeferredAndQueueDrains() = runBlocking {
        val v = z.v_2()
        // Cases 16 and 17 each add one pair to v.h and suspend until its deferred is completed,
        // then return the value it was completed with.
        val r16 = async { o9.ContinuationBridge.runBlock(CameraSuspendBlock(v, null, listOf("req"), z.a1_2.DEFAULT, 16), this) }
        val r17 = async { o9.ContinuationBridge.runBlock(CameraSuspendBlock(v, null, z.a_2(1), mapOf("k" to 2), 17), this) }
        // Spins until both calls have queued, so indexes 0 and 1 exist before they are completed.
        while (v.h.size < 2) yield()
        v.h[0].second.S("r16")
        v.h[1].second.S("r17")
        assertEquals("r16", r16.await())
        assertEquals("r17", r17.await())
        val q = z.q0()
        q.e.add(z.o0_2(1))
        q.e.add(z.o0_2(2))
        // a drains q.e, and the mutex at q.c.k must be unlocked afterwards.
        q.a(this).join()
        assertTrue(q.e.isEmpty())
        assertTrue(!q.c.k.isLocked)
    }

    @Test
    fun deviceSetupMapsFailures() {
        val reports = ArrayList<String>()
        val state = MutableStateFlow<Any?>(null)
        // The o1_2 lambda records id, code and retry flag for every failure that setup reports.
        val device = d0.i1_2(d0.o1_2 { id, code, retry -> reports.add("$id:$code:$retry") }, state)
        fun setup(first: (String) -> Any?): Any? {
            // The first function receives the id; the second always throws
            // UnsupportedOperationException.
            state.value = e1.e_2(e1.e_2.S(first), e1.e_2.S { throw UnsupportedOperationException() })
            return run(MultiStepSuspendLambda("7", device, null, 4))
        }
        // A successful first function yields an a_2 whose entries map to "p7"; each of the three
        // failures yields null, and together they must produce exactly two reports, in this order.
        assertEquals(listOf("p7"), (setup { "p$it" } as e1.a_2).a.map { it.a })
        assertNull(setup { throw CameraAccessException(3) })
        assertNull(setup { throw SecurityException() })
        assertNull(setup { throw IllegalStateException() })
        assertEquals(listOf("7:0:true", "7:9:false"), reports)
    }

    @Test
    fun frameRateAndStreamUseCase() = runBlocking {
        // Case 13 must give true when the list holds both 15–30 and 10–60, and false for 15–30
        // alone.
        assertEquals(true, run(MultiStepSuspendLambda(firstArg = null, secondArg = listOf(j0.f2_2(Range(15, 30)), j0.f2_2(Range(10, 60))), completion = null, case = 13)))
        assertEquals(false, run(MultiStepSuspendLambda(firstArg = null, secondArg = listOf(j0.f2_2(Range(15, 30))), completion = null, case = 13)))
        // Info has null characteristics; case 14 sets i to 1 for an empty set and to 3 for a set
        // holding an f2_2 with 3.
        val a = z.n0_2(z.n0_2.Info(null), this)
        run(MultiStepSuspendLambda(emptySet<Any?>(), a, null, 14))
        assertEquals(1, a.i)
        run(MultiStepSuspendLambda(setOf(j0.f2_2(Range(15, 30), 3)), a, null, 14))
        assertEquals(3, a.i)
        // The change resubmits 3A: no controller.
        withTimeout(5000) { while (a.n == null) yield() }
        assertEquals("Camera is not active.", a.n!!.message)
    }

    @Test
    fun threeARequestChoosesModes() = runBlocking {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        // With AF modes 0 and 1, AWB modes 0 and 1 and AE modes 0, 1 and 2 available, the single
        // request must choose AE 2, AF 1 and AWB 1.
        shadowOf(chars).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1))
        shadowOf(chars).set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(0, 1))
        shadowOf(chars).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1, 2))
        val a = z.n0_2(z.n0_2.Info(chars), this)
        val v = z.v_2()
        a.e = v
        a.g = "me"
        // This waiter must complete once the first request's deferred is completed with Unit.
        val waiter = ha.o_2()
        a.f.add(waiter)
        a.f().join()
        val params = v.h.single().first as Map<*, *>
        assertEquals(2, params[CaptureRequest.CONTROL_AE_MODE])
        assertEquals(1, params[CaptureRequest.CONTROL_AF_MODE])
        assertEquals(1, params[CaptureRequest.CONTROL_AWB_MODE])
        v.h[0].second.S(Unit)
        assertTrue(waiter.k.isCompleted)
        // Case 15 with a ref holding "old" must send no new request, so v.h stays at one entry.
        run(MultiStepSuspendLambda(a, Ref.ObjectRef<Any?>().apply { this.element = "old" }, null, 15))
        assertEquals(1, v.h.size)
        val w2 = ha.o_2()
        a.f.add(w2)
        a.f().join()
        (v.h[1].second.k as CompletableDeferred<Any?>).completeExceptionally(IllegalStateException("f"))
        assertEquals("f", a.n!!.message)
        assertTrue(w2.isCancelled())
    }

    @Test
    fun smallSteps() {
        // Cases 1 and 2 store the c0_2 value, 5 or 6, into a; case 3 sets w.a and completes k.b;
        // case 5 reads key "n" from the map, giving 9; case 16 appends the w0_2 value to r.c.
        val f = d0.f_2()
        run(MultiStepSuspendLambda(f, c0.c_2(5), null, 1))
        val t = d0.f_2()
        run(MultiStepSuspendLambda(d0.h0_2(listOf(t)), c0.c_2(6), null, 2))
        val w = d0.w2_2()
        val k = d0.k4_2()
        run(MultiStepSuspendLambda(w, k, null, 3))
        assertEquals(5, f.a)
        assertEquals(6, t.a)
        assertTrue(w.a && k.b.isCompleted)
        assertEquals(9, run(MultiStepSuspendLambda(d0.p1_2(mapOf("n" to 9)), "n", null, 5)))
        val r = u.i0_2(emptySet<Any?>(), true)
        run(MultiStepSuspendLambda(r, p0.w0_2("cb"), null, 16))
        assertEquals(listOf<Any?>("cb"), r.c)
    }
}
