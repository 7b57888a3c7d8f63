/*
 * Checks BoundTask, which runs one of many small actions chosen by its kind number on its two
 * arguments, by building a task per kind and running it synchronously on the test thread. Each
 * test sets up the real objects a kind works on, such as a texture processor, app registry, job
 * service, lifecycle host, providers, trackers and camera runtime, then asserts the state left
 * behind. Kinds that deliver results do so through futures, emitters, callbacks or message
 * replies, which the tests read back directly. Failing kinds are caught with fails, which also
 * checks the exception type.
 */
package app.dispatch

import activity.*
import android.graphics.SurfaceTexture
import android.os.*
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import apps.AppInstance
import callbacks.ReplyCallback
import camera.*
import channel.Messenger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import components.*
import concurrency.ResumableContinuation
import control.GraphSession
import emitters.ResultEmitter
import events.StateEvent
import graph.*
import holders.ValueHolder
import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.*
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import listeners.ChangeListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import plugins.ResultForwarder
import providers.ValueProvider
import replies.ReplyAdapter
import snapshots.Snapshot
import surfaces.OutputTarget
import threads.*
import tracking.TaskTracker
import webview.*
import java.lang.ref.WeakReference
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class BoundTaskTest {
    // Calls run directly, so each kind executes on the calling thread and its effects can be
    // checked as soon as this returns.
    private fun run(kind: Int, first: Any?, second: Any?) = BoundTask(kind, first, second).run()

    // Returns the exception block threw if it is a T; otherwise, including when nothing was
    // thrown, fails with an AssertionError naming T and carrying what was thrown as the cause.
    private inline fun <reified T : Throwable> fails(block: () -> Unit): T {
        val e = try { block(); null } catch (e: Throwable) { e }
        return e as? T ?: throw AssertionError("no ${T::class.simpleName}", e)
    }

    // The renderer is marked initialized with the test thread as its GL thread so GL-thread checks
    // pass; the executor runs tasks inline and the handler uses the main looper.
    private fun processor(): TextureProcessor {
        val r = TextureRenderer(1, 2)
        r.initialized.set(true)
        r.glThread = Thread.currentThread()
        return TextureProcessor(r, Executor { it.run() }, Handler(Looper.getMainLooper()))
    }

    @Test fun inputSurfaces() {
        val p = processor()
        val primary = SurfaceBinding(Size(1920, 1080), true)
        val secondary = SurfaceBinding(Size(640, 480), false)
        // Kind 0 registers an input surface; primary and secondary bindings each get a different
        // texture, and marking a binding done removes it from the count.
        run(0, p, primary)
        run(0, p, secondary)
        assertEquals(2, p.inputSurfaceCount)
        assertNotSame(p.primaryTexture, p.secondaryTexture)
        primary.markDone()
        secondary.markDone()
        assertEquals(0, p.inputSurfaceCount)
        // A processor whose GL thread is some other thread rejects the call with the GL-thread
        // message.
        assertEquals("Method call must be called on the GL thread.", fails<IllegalStateException> {
            run(0, processor().also { it.renderer.glThread = Thread() }, primary)
        }.message)
        // With an uninitialized renderer the call throws, yet the count is 1 afterwards, so the
        // surface was registered before the failure.
        val q = processor().also { it.renderer.initialized.set(false) }
        fails<IllegalStateException> { run(0, q, primary) }
        assertEquals(1, q.inputSurfaceCount)
    }

    @Test fun outputSurface() {
        val p = processor()
        val out = OutputTarget(Surface(SurfaceTexture(3)))
        // Kind 1 maps the output target to a renderer surface; closing the target removes both the
        // mapping and the renderer's surface.
        run(1, p, out)
        assertTrue(p.outputSurfaces[out] in p.renderer.outputSurfaces)
        out.close()
        assertTrue(p.outputSurfaces.isEmpty() && p.renderer.outputSurfaces.isEmpty())
    }

    @Test fun deleteApp() {
        AppInstance.instances["a"] = AppInstance("a")
        // Kind 3 deletes the named app and completes the emitter with Unit; an unknown name also
        // completes with Unit, and a delete listener that throws completes it exceptionally.
        val ok = ResultEmitter().also { run(3, "a", it) }
        assertEquals(Unit, ok.get())
        assertFalse("a" in AppInstance.instances)
        assertEquals(Unit, ResultEmitter().also { run(3, "a", it) }.get())
        AppInstance.instances["b"] = AppInstance("b").apply { deleteListeners.add { throw RuntimeException("x") } }
        assertTrue(ResultEmitter().also { run(3, "b", it) }.isCompletedExceptionally)
    }

    @Test fun jobAndBackgroundMessage() {
        val service = Robolectric.setupService(JobInfoSchedulerService::class.java)
        // Kind 4 must finish the job without asking for a reschedule.
        run(4, service, android.app.job.JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null))
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
        val latch = CountDownLatch(1)
        val intent = android.content.Intent("m")
        // Kind 5 counts the latch down and appends the intent to the background service's intents
        // list.
        run(5, intent, latch)
        assertEquals(0, latch.count)
        assertSame(intent, FlutterFirebaseMessagingBackgroundService.i.intents.last())
    }

    @Test fun lifecycleObserver() {
        val controller = Robolectric.buildActivity(ComponentHost::class.java)
        val (host, back, heard) = Triple(controller.get(), BackDispatcher(), ArrayList<Any?>())
        // Kind 6 runs before create; back.invokedDispatcher must be set on create, and after the
        // test clears it the later events leave it null.
        run(6, host, back)
        host.lifecycleRegistry.addObserver(LifecycleEventObserver { owner, e -> heard.add(owner); heard.add(e) })
        controller.create()
        assertSame(host.onBackInvokedDispatcher, back.invokedDispatcher)
        back.invokedDispatcher = null
        controller.start().resume().pause().stop().destroy()
        assertNull(back.invokedDispatcher)
        // Every lifecycle event except ON_ANY, in declaration order, must reach the added observer
        // once, each paired with host as owner.
        assertEquals((Lifecycle.Event.values().toList() - Lifecycle.Event.ON_ANY).flatMap { listOf(host, it) }, heard)
    }

    @Test fun scopesAndContinuation() {
        val scopes = List(2) { CoroutineScope(Job()) }
        val refs = scopes.map { Ref.ObjectRef<Any?>().apply { element = it } }
        // Kind 7 cancels the scopes held in both refs.
        run(7, refs[0], refs[1])
        assertTrue(scopes.none { it.isActive })
        val v = runBlocking {
            // Kind 13 must resume the wrapped continuation with Unit, using the dispatcher given
            // as second argument, so suspendCancellableCoroutine returns Unit.
            suspendCancellableCoroutine<Unit> { run(13, ResumableContinuation(it), Dispatchers.Unconfined) }
        }
        assertEquals(Unit, v)
    }

    @Test fun scriptChannelMessage() {
        val name = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage"
        val messenger = Messenger()
        val registry = PigeonInstanceRegistry(ValueHolder())
        val channel = ScriptChannel(ProxyApi(ProxyRegistrar(messenger, registry, Any())))
        val got = ArrayList<Any?>()
        var reply: Messenger.Reply? = null
        messenger.setMessageHandler(name) { m, r -> got.add(m); reply = r; r.reply(listOf<Any?>()) }
        // The channel is not yet in the registry, so nothing is sent; once stored under id 1 the
        // message goes out as [channel, "hi"] and the reply reaches the callback as a success.
        run(10, channel, "hi")
        assertTrue(got.isEmpty())
        registry.weakInstances[1L] = WeakReference(channel)
        run(10, channel, "hi")
        assertEquals(listOf(listOf(channel, "hi")), got)
        assertTrue((((reply as ReplyAdapter).callback as ReplyCallback).result as Result<*>).isSuccess)
    }

    @Test fun providers() {
        val handed = ArrayList<Any?>()
        val one = OneShotProvider { handed.add((it as ValueProvider).get()) }
        // Kind 11 hands the provider's value, 5, to the handler once and clears handler; a second
        // call throws.
        run(11, one, ValueProvider { 5 })
        assertEquals(5, one.get())
        assertNull(one.handler)
        assertEquals(listOf<Any?>(5), handed)
        assertEquals("provide() can be called only once.", fails<IllegalStateException> { run(11, one, ValueProvider { 6 }) }.message)
        val set = DeferredSet()
        val queued = ValueProvider { 1 }
        // Kind 12 queues the provider while values is null; once values exists, the provider's
        // value, 7, is added to it directly.
        run(12, set, queued)
        assertEquals(setOf(queued), set.providers)
        set.values = HashSet()
        run(12, set, ValueProvider { 7 })
        assertEquals(setOf<Any?>(7), set.values)
    }

    @Test fun analyticsCalls() {
        val (info, g, ag, details, y) = listOf(ProductInfo(), G(), Ag(), PluginErrorDetails(), Y())
        val l = listOf(1)
        val j = j_2(); val q = q_2(); val s = sg(); val m9 = M9(); val o0 = O0(); val pa = Pa(); val ub = Ub(); val qd = qd()
        // Each kind passes its second argument to the first object, which records it in calls; the
        // expected list follows the run order.
        run(2, j, info); run(8, q, g); run(14, s, ag); run(15, m9, s); run(16, o0, details); run(17, s, pa); run(18, ub, y); run(19, qd, l)
        assertEquals(
            listOf(listOf(info), listOf(g), listOf(ag), listOf(s), listOf(details), listOf(s), listOf(y), listOf(l)),
            listOf(j.calls, q.calls, s.calls, m9.calls, o0.calls, pa.calls, ub.calls, qd.calls),
        )
    }

    @Test fun tasksEventsReleases() {
        val tracker = TaskTracker()
        var ran = 0
        // Kind 20 runs the runnable and counts it done even when it throws; the exception still
        // propagates, so doneCount reaches 2 while ran is 1.
        run(20, tracker, Runnable { ran++ })
        fails<RuntimeException> { run(20, tracker, Runnable { throw RuntimeException() }) }
        assertEquals(1, ran)
        assertEquals(2, tracker.doneCount)
        val events = ArrayList<Any>()
        val state = StateEvent(1); val cam = CameraEvent(2)
        // Kinds 21 and 24 deliver the event given first to the listener given second.
        run(21, state, ChangeListener { events.add(it) })
        run(24, cam, ChangeListener { events.add(it) })
        assertEquals(listOf(state, cam), events)
        val released = ArrayList<Int>()
        // Kind 23 releases both arguments in order and skips a null second one.
        run(23, Releasable { released.add(1) }, Releasable { released.add(2) })
        run(23, Releasable { released.add(3) }, null)
        assertEquals(listOf(1, 2, 3), released)
        val binding = SurfaceBinding(Size(1, 1), true)
        var got: SurfaceBinding? = null
        // Kind 25 hands the binding to the consumer.
        run(25, SurfaceConsumer { got = it }, binding)
        assertSame(binding, got)
    }

    @Test fun cameraTeardown() {
        val handle = GraphHandle()
        val session = GraphSession(GraphState(handle))
        val queue = RequestQueue().apply { current = 1; count = 1; items.add(1) }
        val job = Job()
        val source = PresenceSource().apply { collecting.set(true); collectJob = job }
        val pool = Executors.newSingleThreadExecutor()
        val thread = HandlerThread("t").apply { start() }
        // The queue starts busy and the source collecting, so the teardown below has state to
        // reset.
        val runtime = CameraRuntime(CameraPipe(queue, source, lazyOf(session)), LockedExecutor(pool), thread)
        // Kind 22 empties the queue, cancels and drops the collect job, closes handle and session,
        // shuts the pool down, ends the thread and completes signal; running it again still
        // completes a new future.
        val signal = CompletableFuture<Any?>().also { run(22, runtime, it) }
        assertTrue(!queue.active && queue.current == null && queue.count == 0 && queue.items.isEmpty())
        assertTrue(job.isCancelled && source.collectJob == null && handle.closed && session.closed)
        thread.join(1000)
        assertTrue(pool.isShutdown && !thread.isAlive && signal.isDone)
        assertTrue(CompletableFuture<Any?>().also { run(22, runtime, it) }.isDone)
        val lazy = lazy<Any?> { error("created") }
        // A session lazy that was never read stays unread through teardown, so nothing is created
        // only to be closed.
        run(22, CameraRuntime(CameraPipe(RequestQueue(), PresenceSource(), lazy), Executor {}, null), CompletableFuture<Any?>())
        assertFalse(lazy.isInitialized())
        val closed = GraphSession(GraphState(GraphHandle())).apply { this.closed = true }
        val unsignalled = CompletableFuture<Any?>()
        // An already closed session makes teardown fail a check, and the future is left
        // incomplete.
        assertEquals("Check failed.", fails<IllegalStateException> {
            run(22, CameraRuntime(CameraPipe(RequestQueue(), PresenceSource(), lazyOf(closed)), Executor {}, null), unsignalled)
        }.message)
        assertFalse(unsignalled.isDone)
    }

    @Test fun threadSettingsAndFutures() {
        var priority = 0
        // Kind 26 runs the runnable at the thread priority from ThreadSettings.
        run(26, ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, null), Runnable { priority = Process.getThreadPriority(Process.myTid()) })
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority)
        val ok = TaskFuture()
        // Kind 27 completes the future with the callable's value or its exception, but an
        // AssertionError escapes and leaves the future unset.
        run(27, Callable { 4 }, ValueHolder(ok))
        assertEquals(4, ok.get())
        val failed = TaskFuture()
        run(27, Callable { throw java.io.IOException() }, ValueHolder(failed))
        assertTrue(failed.isCompletedExceptionally)
        val unset = TaskFuture()
        fails<AssertionError> { run(27, Callable { throw AssertionError() }, ValueHolder(unset)) }
        assertFalse(unset.isDone)
    }

    @Test fun snapshotTransitionAndForward() {
        // Kind 9 accepts a snapshot or null without throwing; kind 28 with a null second argument
        // throws NullPointerException.
        run(9, Snapshot(listOf(1)), null)
        run(9, null, null)
        fails<NullPointerException> { run(28, android.widget.FrameLayout(RuntimeEnvironment.getApplication()), null) }
        var got: Any? = null
        // Kind 99 passes "v" through two nested forwarders to the reply.
        run(99, ResultForwarder(ResultForwarder(Messenger.Reply { got = it })), "v")
        assertEquals("v", got)
    }
}
