/*
 * Runs DispatchTask against each opcode from 0 to 29 under Robolectric. A DispatchTask takes an
 * untyped payload and an integer opcode. Each test builds a payload in a known state and runs one
 * or more opcodes on it through the run helper. It then checks the side effects: released
 * surfaces, lifecycle events, cancelled scopes, terminated executors, refreshed entries,
 * rescheduled callbacks or cleared fields. Work the task posts to the main Looper shows up only
 * after idle drains it, so tests of posted work assert both before and after that call.
 */
package app.dispatch

import activity.*
import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.*
import android.provider.FontRequest
import android.view.Surface
import androidx.lifecycle.*
import camera.*
import channel.Messenger
import channels.*
import com.google.firebase.messaging.FirebaseMessaging
import emoji.FontMetadataLoader
import executors.TaskRunner
import graph.*
import holders.ValueHolder
import io.appmetrica.analytics.impl.*
import io.flutter.plugin.platform.t_2
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import messaging.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import registry.*
import scopes.*
import serial.SerialRunner
import session.CameraSession
import signals.ResultSink
import support.LoadCallback
import surfaces.SurfaceEntry
import webview.*

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    // Builds a fresh DispatchTask for each opcode and runs it synchronously on the test thread in
    // the order given, so run(x, 7, 7) applies opcode 7 twice to the same payload.
    private fun run(payload: Any?, vararg opcodes: Int) = opcodes.forEach { DispatchTask(payload, it).run() }
    private val main = Looper.getMainLooper()
    // Runs everything queued on the main Looper; until then, posted work stays pending, as the
    // empty thread list before idle in the channel test shows.
    private fun idle() = shadowOf(main).idle()

    @Test
    fun t0TextureRelease() {
        val renderer = TextureRenderer(1, 2)
        val proc = TextureProcessor(renderer, { it.run() }, Handler(main))
        val surface = Surface(SurfaceTexture(3))
        renderer.registerOutputSurface(surface)
        proc.outputSurfaces["out"] = surface
        // Opcode 0 releases the processor only when inputSurfaceCount is zero. With one input
        // still counted, the output map keeps its surface. At zero, the processor is marked
        // released and both its own map and the renderer's registered surfaces are emptied.
        proc.inputSurfaceCount = 1
        run(proc, 0)
        assertEquals(1, proc.outputSurfaces.size)
        proc.inputSurfaceCount = 0
        run(proc, 0)
        assertTrue(proc.released && proc.outputSurfaces.isEmpty() && renderer.outputSurfaces.isEmpty())
    }

    @Test
    fun t1SurfacesClosed() {
        val surface = Surface(SurfaceTexture(1))
        val registrar = ApiRegistrar()
        // Opcode 1 on a registrar that has no entries must not throw. With an entry map holding a
        // SurfaceEntry, it releases that surface, and isValid turns false.
        run(registrar, 1)
        registrar.entries = EntryMap().apply { put(1, SurfaceEntry(surface)) }
        run(registrar, 1)
        assertFalse(surface.isValid)
    }

    @Test
    fun t2ProcessLifecycle() {
        // Sets the owner's started and resumed counters and records each event its registry
        // dispatches. It then appends the pauseSent and stopSent flags, so one list shows both
        // what was dispatched and what the owner marked as sent.
        fun events(a: Int, b: Int): List<Any> {
            val owner = ProcessLifecycleOwner().apply { startedCounter = a; resumedCounter = b; pauseSent = false; stopSent = false }
            val seen = ArrayList<Any>()
            owner.registry.addObserver(LifecycleEventObserver { _, e -> seen.add(e) })
            run(owner, 2)
            return seen + listOf(owner.pauseSent, owner.stopSent)
        }
        // With both counters at zero, ON_PAUSE then ON_STOP are dispatched. A started count of 1
        // dispatches only ON_PAUSE. A resumed count of 1 dispatches nothing and leaves both flags
        // false.
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, true, true), events(0, 0))
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, true, false), events(1, 0))
        assertEquals(listOf(false, false), events(0, 1))
    }

    @Test
    fun t3ChannelTaskOnExecutor() {
        val messenger = Messenger()
        val threads = ArrayList<Thread>()
        messenger.setMessageHandler("ch") { _, _ -> threads.add(Thread.currentThread()) }
        val handle = ChannelHandle(messenger, "ch", Codec(), null)
        // The TaskRunner wraps a main-looper Handler, so opcode 3 only posts the channel send. The
        // message handler sees nothing until idle, and then it runs on the main thread.
        handle.executor = TaskRunner(Handler(main))
        run(handle, 3)
        assertTrue(threads.isEmpty())
        idle()
        assertEquals(listOf(main.thread), threads)
    }

    @Test
    fun t4ScopesCancelled() {
        val owner = ScopeOwner(CoroutineScope(Job()))
        val holder = ScopeHolder(CoroutineScope(Job()))
        // Opcodes 4 and 5 cancel the scope of a ScopeOwner and of a ScopeHolder, each built on its
        // own Job.
        run(owner, 4); run(holder, 5)
        assertFalse(owner.scope.isActive || holder.scope.isActive)
    }

    @Test
    fun t5PendingCallback() {
        var calls = 0
        val holder = PendingRunnableHolder().apply { pending = Runnable { calls++ } }
        // Opcode 6 runs the pending runnable and then clears it, so the second run finds nothing
        // and calls stays at 1. When the runnable throws, the exception reaches the caller and
        // pending keeps the same runnable, so the clear happens only after a successful run.
        run(holder, 6, 6)
        assertEquals(1, calls)
        assertNull(holder.pending)
        val failing = Runnable { error("x") }
        holder.pending = failing
        assertThrows(IllegalStateException::class.java) { run(holder, 6) }
        assertSame(failing, holder.pending)
    }

    @Test
    fun t6DrawReport() {
        var reports = 0
        val reporter = DrawReporter { reports++ }
        // Opcode 7 does not report while reporterCount is 1. Of the two runs at count 0, only one
        // produces a report.
        reporter.reporterCount = 1
        run(reporter, 7)
        reporter.reporterCount = 0
        run(reporter, 7, 7)
        assertEquals(1, reports)
    }

    @Test
    fun t7Shutdown() {
        val stages = arrayListOf(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(2))
        val single = Executors.newSingleThreadExecutor()
        val thread = HandlerThread("t").apply { start() }
        // Opcode 8 shuts down every executor in a list, opcode 9 quits a HandlerThread, and opcode
        // 10 shuts down a single executor. The checks run right after, with no await, on executors
        // that were never given work.
        run(stages, 8)
        run(thread, 9)
        run(single, 10)
        assertTrue(stages.all { it.isTerminated } && single.isTerminated && !thread.isAlive)
    }

    @Test
    fun t8SessionRefresh() {
        val refreshed = ArrayList<String>()
        val cache = CameraRegistry()
        // Opcode 11 refreshes only cached entries whose ids are in selectedKeys, skips ids with no
        // entry such as "gone", and clears session.camera. The second run, with camera null,
        // refreshes nothing. Once camera is set again and selectedKeys is null, every cached entry
        // is refreshed, giving a, a, b in total.
        for (id in listOf("a", "b")) cache.entries[id] = CameraEntry { refreshed.add(id) }
        val session = CameraSession(cache, Any()).apply { selectedKeys = hashSetOf("a", "gone") }
        run(session, 11)
        assertEquals(listOf("a"), refreshed)
        assertNull(session.camera)
        run(session, 11)
        session.camera = Any()
        session.selectedKeys = null
        run(session, 11)
        assertEquals(listOf("a", "a", "b"), refreshed.sorted())
    }

    @Test
    fun t9InstanceCleanup() {
        val messenger = Messenger()
        val sent = ArrayList<Any?>()
        // Records each message on the removeStrongReference channel and replies with an empty
        // list, so the identifiers the registry reports as released can be checked.
        messenger.setMessageHandler(
            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
        ) { m, reply -> sent.add(m); reply.reply(listOf<Any?>()) }
        val reg = PigeonInstanceRegistry(ValueHolder(PigeonInstanceApi(messenger)))
        val instance = Any()
        val ref = IdentifiedWeakReference(instance, reg.referenceQueue)
        reg.identifiersByReference[ref] = 5L
        reg.strongInstances[5L] = instance
        reg.weakInstances[5L] = ref
        // This enqueued reference has no identifier mapping, and the single message asserted below
        // shows it produces no notification.
        IdentifiedWeakReference(Any(), reg.referenceQueue).enqueue()
        ref.enqueue()
        // Each pass removes the release task before running opcode 12, so the assertion shows
        // whether that run rescheduled it: it does while the registry is not stopped, and does not
        // once stopped. Across both passes, identifier 5 is sent exactly once and removed from
        // both instance maps.
        for (stopped in listOf(false, true)) {
            reg.handler.removeCallbacks(reg.releaseTask)
            reg.stopped = stopped
            run(reg, 12)
            assertEquals(!stopped, reg.handler.hasCallbacks(reg.releaseTask))
        }
        assertEquals(listOf(listOf(5L)), sent)
        assertTrue(reg.strongInstances.isEmpty() && reg.weakInstances.isEmpty())
    }

    @Test
    fun t10GraphBlock() {
        val state = GraphState(GraphHandle())
        val handle = state.current.get() as GraphHandle
        // Opcode 13 closes the handle held in the state's current slot and then empties that slot.
        run(GraphController(state), 13)
        assertTrue(handle.closed && state.current.get() == null)
    }

    @Test
    fun t11EmojiFontLoad() {
        val context = RuntimeEnvironment.getApplication()
        val font = File(context.cacheDir, "emoji.ttf")
        // A 'meta' table at 28 whose 'Emji' entry is 4 bytes at 56.
        val bytes = ByteBuffer.allocate(60).putShort(4, 1).putInt(12, 0x6D657461).putInt(20, 28)
            .putInt(40, 1).putInt(44, 0x456D6A69).putInt(48, 28).putInt(52, 4).putInt(56, 42)
        font.writeBytes(bytes.array())
        val request = FontRequest("auth", "pkg", "emoji", emptyList())
        val outcomes = ArrayList<Any?>()
        val callback = object : LoadCallback {
            override fun onLoaded(repo: Any?) { outcomes.add(repo) }
            override fun onFailed(throwable: Throwable?) { outcomes.add(throwable?.message) }
        }
        fun load(file: File, status: Int): FontMetadataLoader {
            // The font fetch is replaced by a lambda returning one FontInfo for the given file and
            // status. Status 0 with a readable file loads. A non-zero status fails with that
            // status in the message. A missing file fails with "Unable to open file.".
            val loader = FontMetadataLoader(context, request) { _, _ -> listOf(FontMetadataLoader.FontInfo(Uri.fromFile(file), status)) }
            loader.loadCallback = callback
            run(loader, 14)
            // Every outcome, success or failure, leaves loadCallback null after opcode 14.
            assertNull(loader.loadCallback)
            return loader
        }
        load(font, 0)
        val repo = outcomes.removeAt(0) as ChannelHandle
        assertNotNull(repo.typeface)
        // The metadata buffer starts at the offset the 'Emji' entry names, so its first int is the
        // 42 written at 56.
        assertEquals(42, (repo.metadata as ByteBuffer).getInt(0))
        load(font, 3)
        load(File(context.cacheDir, "missing.ttf"), 0)
        assertEquals(listOf("fetchFonts result is not OK. (3)", "Unable to open file."), outcomes)
        // With no loadCallback set, opcode 14 leaves the loader's executor in place.
        val idle = FontMetadataLoader(context, request).apply { executor = Executor {} }
        run(idle, 14)
        assertNotNull(idle.executor)
    }

    @Test
    fun t12AutoInitToken() {
        val messaging = FirebaseMessaging()
        val entry = ListenerEntry(ListenerEntry.AutoInit(messaging, true))
        // Opcode 15 takes a map entry whose key holds the auto-init setting. It refreshes the
        // token only while auto-init is enabled, so passing through true and then false yields
        // exactly one refresh.
        for (on in listOf(true, false)) {
            entry.autoInit.enabled = on
            run(mapOf(entry to null).entries.first(), 15)
        }
        assertEquals(1, messaging.refreshes)
    }

    @Test
    fun t13DeferredCalls() {
        val b0 = B0(); val ib = Ib(); val e = e_2(); val t2 = t2_2(); val y1 = y1_2(); val view = t_2()
        // Opcodes 16 to 22 each make one deferred call on their payload. The counters and recorded
        // arguments checked below show each call fired once with the expected arguments, including
        // the array passed to opcode 20 arriving as the list of "k" and 1.
        run(b0, 16); run(ib, 17); run(e, 18); run(t2, 19)
        run(arrayOf<Any?>("k", 1), 20); run(y1, 21); run(view, 22)
        assertEquals(listOf(1, 1, 1, 1), listOf(b0.calls, ib.calls, e.calls, t2.calls))
        assertEquals(listOf(listOf("k", 1), listOf("e"), listOf(false)), listOf(y1_2.staticCalls.last(), y1.calls, view.flags))
    }

    @Test
    fun t14Priority() {
        var priority = 0
        // The priority is read back after run returns, so opcode 23 runs the Runnable
        // synchronously on this thread, at priority -3 as seen from inside it.
        run(Runnable { priority = Process.getThreadPriority(Process.myTid()) }, 23)
        assertEquals(-3, priority)
    }

    @Test
    fun t15PendingRequest() {
        val submitted = ArrayList<Any>()
        // The first run replaces in-flight "a" with pending "b". After the second run, "b" is the
        // only request ever submitted and both slots are empty.
        val proc = RequestProcessor { submitted.add(it) }.apply { inFlight = "a"; pending = "b" }
        run(proc, 24)
        assertEquals("b", proc.inFlight)
        run(proc, 24)
        assertEquals(listOf("b"), submitted)
        assertNull(proc.inFlight ?: proc.pending)
    }

    @Test
    fun t16ControllerSinkAction() {
        var refreshes = 0
        var actions = 0
        val sink = ResultSink()
        // Opcode 25 calls the controller's refresh, and opcode 27 completes the sink's result with
        // null. Opcode 29 runs the PendingAction once even though it is dispatched twice.
        run(CameraController { refreshes++ }, 25)
        run(sink, 27)
        run(PendingAction { actions++ }, 29, 29)
        assertTrue(sink.result.isDone && sink.result.get() == null)
        assertEquals(listOf(1, 1), listOf(refreshes, actions))
    }

    @Test
    fun t17Recreate() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val first = controller.get()
        // Opcode 26 recreates the activity, checked after idling the main looper. A live activity
        // is replaced, while a finishing one stays as the controller's current instance.
        run(first, 26)
        idle()
        assertNotSame(first, controller.get())
        val finishing = controller.get().apply { finish() }
        run(finishing, 26)
        idle()
        assertSame(finishing, controller.get())
    }

    @Test
    fun t18SerialRunner() {
        val passes = ArrayList<Runnable>()
        val ran = ArrayList<Int>()
        // The SerialRunner hands each drain pass to this lambda, not to an executor, so passes can
        // be run by hand. Running the captured pass with running set executes only the first
        // queued task. Running it again with running cleared executes the second, and opcode 28
        // submits no further pass.
        val serial = SerialRunner { passes.add(it) }
        for (i in 1..2) serial.queue.add(Runnable { ran.add(i) })
        run(serial, 28)
        serial.running.set(true)
        passes[0].run()
        assertEquals(listOf(1), ran)
        serial.running.set(false)
        passes[0].run()
        assertEquals(listOf(1, 2), ran)
        assertEquals(1, passes.size)
    }
}
