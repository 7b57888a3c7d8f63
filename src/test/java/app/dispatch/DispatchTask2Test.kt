/*
 * Checks DispatchTask2, which picks an action by its constructor shape or a trailing kind number
 * and runs it on the calling thread, against texture producers, event scheduling, push message
 * receipt, web client callbacks, emoji font loading, analytics calls, result forwarding and camera
 * state. Most tests build the real objects an action touches, run the task once or twice and
 * inspect what changed, reading results that come back through futures, callbacks or handlers
 * afterwards. Robolectric shadows supply the activity manager's process list, pending broadcast
 * results and the package manager entries the emoji loader looks up. The emoji case is the only
 * one that finishes on another thread, so it waits on a queue with a timeout.
 */
package app.dispatch

import adapters.SurfaceAdapter
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.*
import android.content.pm.*
import android.os.*
import android.webkit.*
import androidx.lifecycle.Observer
import backend.TransportBackend
import camera.OutputSurface
import capture.*
import channel.Messenger
import com.google.firebase.messaging.FirebaseMessagingService
import concurrent.ResultCompleter
import consumers.ValueConsumer
import delivery.EventBackend
import emoji.EmojiLoader
import holders.ValueHolder
import io.appmetrica.analytics.*
import io.appmetrica.analytics.idsync.impl.*
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import messaging.PushMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import outputs.OutputResult
import processing.*
import push.*
import scheduling.*
import state.OutputTracker
import support.LoadCallback
import surface.SurfaceSpec
import tasks.TaskSource
import transport.*
import webview.*
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class DispatchTask2Test {
    private val context = RuntimeEnvironment.getApplication()

    // Builds a task of the given kind from three arguments and runs it on this thread.
    private fun go(t: Any?, a: Any?, b: Any?, kind: Int) = DispatchTask2(t, a, b, kind).run()

    @Test
    fun outputRegistration() {
        val producer = TextureProducer(FrameRenderer())
        val output = OutputSurface()
        val done = List(3) { ResultCompleter() }
        // The three-argument form registers output with the producer and completes the completer:
        // with null the first time, exceptionally for the same output again, and with null for a
        // FrameProcessor.
        for (completer in done.take(2)) DispatchTask2(producer, output, completer).run()
        DispatchTask2(FrameProcessor(FrameRenderer()), output, done[2]).run()
        assertTrue(output in producer.renderer.outputs && done[1].future.isCompletedExceptionally)
        assertNull(done[0].future.get() ?: done[2].future.get())
    }

    @Test
    fun enabledFlagIsReadAtRunTime() {
        val ran = ArrayList<String>()
        val on = Runnable { ran += "on" }
        val off = Runnable { ran += "off" }
        val producer = TextureProducer(FrameRenderer())
        // Kind 1 reads producer.enabled each time it runs, so the same task runs off and then on;
        // kind 15 with a FrameProcessor runs off.
        val task = DispatchTask2(producer, on, off, 1)
        task.run()
        producer.enabled = true
        task.run()
        go(FrameProcessor(FrameRenderer()), on, off, 15)
        assertEquals(listOf("off", "on", "off"), ran)
    }

    @Test
    fun eventScheduling() {
        val store = EventStore()
        val scheduler = EventScheduler(store)
        val target = TransportTarget("cct")
        val outcomes = ArrayList<Class<*>?>()
        // Each schedule reports its outcome's class: IllegalArgumentException with no backend for
        // the target, ClassCastException for a backend that is not an EventBackend, and null once
        // an EventBackend is present.
        val schedule = { name: String -> DispatchTask2(scheduler, target, { outcomes.add(it?.javaClass) }, TransportEvent(name)).run() }
        schedule("dropped")
        scheduler.backendRegistry["cct"] = object : TransportBackend {}
        schedule("logged")
        assertTrue(store.events.isEmpty())
        // The stored event keeps its payload and gains the backend's metadata map.
        scheduler.backendRegistry["cct"] = EventBackend(mapOf("tz" to "0"))
        schedule("sent")
        val (stored, event) = store.events.single()
        assertEquals(listOf(target, "sent", mapOf("tz" to "0")), listOf(stored, event.payload, event.metadata))
        assertEquals(listOf(IllegalArgumentException::class.java, ClassCastException::class.java, null), outcomes)
    }

    // Builds a message whose id joins priority and original priority, sets this process's
    // importance, runs kind 3 and requires the pending broadcast to be finished.
    private fun receive(importance: Int, priority: String?, original: String?, notification: Bundle? = null): PushMessage {
        val message = PushMessage(Bundle().apply {
            putString("google.message_id", "$priority-$original")
            putString("google.priority", priority)
            putString("google.original_priority", original)
            putBundle("notification", notification)
        })
        val info = RunningAppProcessInfo().apply { pid = Process.myPid(); this.importance = importance }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
        val pending = BroadcastReceiver.PendingResult(0, null, null, 0, false, false, null, 0, 0)
        go(message, context, pending, 3)
        assertTrue(Shadow.extract<ShadowBroadcastPendingResult>(pending).future.isDone)
        return message
    }

    @Test
    fun pushMessage() {
        // In the foreground, a message with a notification bundle goes to the foreground list.
        val shown = receive(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, null, null, Bundle())
        assertTrue(shown in ForegroundMessages.instance.messages)
        val enqueued = FlutterFirebaseMessagingBackgroundService.enqueued
        enqueued.clear()
        val background = RunningAppProcessInfo.IMPORTANCE_CACHED
        // In the background each message is enqueued; the flag in slot 1 is true only for "high"
        // with no original priority, while "high" over an original "normal" gives false.
        receive(background, "high", "normal")
        receive(background, "normal", null)
        receive(background, "high", null)
        assertEquals(listOf(false, false, true), enqueued.map { it[1] })
        // Only the foreground message is expected in the message store.
        assertEquals(listOf(shown), MessageStore.getInstance().messages.values.toList())
        // The first enqueued intent carries its message as a marshalled Parcel; unmarshalling and
        // rewinding to 0 reads back the bundle and its id.
        val bytes = (enqueued[0][0] as Intent).getByteArrayExtra("notification")!!
        val parcel = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }
        assertEquals("high-normal", parcel.readBundle()!!.getString("google.message_id"))
    }

    @Test
    fun clientCallbacks() {
        val messenger = Messenger()
        val sent = ArrayList<Any?>()
        for (name in listOf("onReceivedClientCertRequest", "requestLoading")) {
            messenger.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name") { message, _ -> sent += message }
        }
        val registry = PigeonInstanceRegistry(ValueHolder())
        val client = ClientProxy(ProxyApi(ProxyRegistrar(messenger, registry, null)))
        val view = WebView(context)
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = null
            override fun getPort() = 0
            override fun proceed(key: java.security.PrivateKey?, chain: Array<out java.security.cert.X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        // The proxy returns whether its first argument is the proxy itself, so the request equals
        // only itself in the sent list.
        val load = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, _, a -> p === a?.get(0) }
        // Kinds 5 and 6 send the certificate and loading requests; nothing is sent until the
        // client is registered at id 0, then each sends [client, view, request].
        val both = { go(client, view, cert, 5); go(client, view, load, 6) }
        both()
        assertTrue(sent.isEmpty())
        registry.weakInstances[0L] = java.lang.ref.WeakReference(client)
        both()
        assertEquals(listOf(listOf(client, view, cert), listOf(client, view, load)), sent)
    }

    @Test
    fun emojiFontConfig() {
        val outcome = LinkedBlockingQueue<Pair<Any?, Thread>>()
        val callback = object : LoadCallback {
            override fun onLoaded(repo: Any?) = outcome.put(repo to Thread.currentThread())
            override fun onFailed(throwable: Throwable?) = outcome.put(throwable to Thread.currentThread())
        }
        val pools = List(2) { ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()) }
        // With no font provider installed, kind 7 fails at once with the not-available message and
        // shuts the executor down.
        go(EmojiLoader(context), callback, pools[0], 7)
        assertEquals("EmojiCompat font provider not available on this device.", (outcome.poll().first as Throwable).message)
        assertTrue(pools[0].isShutdown)
        // A system-flagged provider that resolves the load intent lets the loader go ahead.
        val provider = ProviderInfo().apply {
            authority = "fonts"
            packageName = "fonts"
            applicationInfo = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM }
        }
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "fonts"; applicationInfo = provider.applicationInfo })
        pm.addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), ResolveInfo().apply { providerInfo = provider })
        go(EmojiLoader(context), callback, pools[1], 7)
        // No provider answers here: the load fails on the executor.
        val (failure, thread) = outcome.poll(5, TimeUnit.SECONDS)
        // The failure arrives on the executor thread, not the test thread, and the pool must then
        // terminate.
        assertTrue(failure is Throwable && thread !== Thread.currentThread())
        assertTrue(pools[1].awaitTermination(5, TimeUnit.SECONDS))
    }

    @Test
    fun analyticsCalls() {
        val sync = q_2()
        val reporter = O0()
        val adapter = e0_2()
        val initializer = y1_2()
        val args = listOf(J(), G(), PluginErrorDetails(), "boom", AppMetricaLibraryAdapterConfig())
        // Kinds 4, 8, 9 and 10 each forward their arguments to one recorded call; the initializer
        // records only "b".
        go(args[0], sync, args[1], 4)
        go(reporter, args[2], args[3], 8)
        go(adapter, context, args[4], 9)
        go(initializer, context, AppMetricaConfig("key"), 10)
        assertEquals(args.subList(0, 2), (sync.calls.single() as Array<*>).toList())
        assertEquals(args.subList(2, 4), (reporter.calls.single() as Array<*>).toList())
        assertEquals(listOf(context, args[4]), adapter.calls.single().toList())
        assertEquals(listOf("b"), initializer.calls)
    }

    @Test
    fun resultForwarder() {
        val seen = ArrayList<Any?>()
        val forwarder = ResultForwarder(object : ResultForwarder.Listener {
            override fun onResult(results: List<*>?) { seen += results }
            override fun onError(error: Throwable) { seen += error }
        })
        val error = IllegalStateException()
        // A non-null error goes to onError and the list is dropped; with null, the list goes to
        // onResult.
        go(error, forwarder, listOf(1), 11)
        go(null, forwarder, listOf(2), 11)
        assertEquals(listOf(error, listOf(2)), seen)
    }

    @Test
    fun cameraStateObserver() {
        val handles = arrayListOf(CameraHandle("0"), CameraHandle("1"))
        val observer = Observer {}
        // Kind 12 adds the observer only to the handle whose id matches; id "7" matches none.
        go(handles, observer, "1", 12)
        go(handles, observer, "7", 12)
        assertEquals(listOf(emptyList(), listOf(observer)), handles.map { it.state.observers })
    }

    @Test
    fun sessionController() {
        val controller = SessionController()
        val spec = SurfaceSpec()
        val result = OutputResult()
        val consumer = ValueConsumer {}
        // The five-argument form records the adapter's spec with the result or consumer, in call
        // order.
        DispatchTask2(controller, SurfaceAdapter(spec), spec, result, 13).run()
        DispatchTask2(controller, SurfaceAdapter(spec), spec, consumer, 14).run()
        assertEquals(listOf(spec to result, spec to consumer), controller.surfaces.map { it.first.spec to it.second })
    }

    @Test
    fun outputTracker() {
        val tracker = OutputTracker()
        val output = FrameOutput()
        // Kind 17 stores the output under the entry's key.
        go(tracker, output, mapOf("preview" to 1).entries.single(), 17)
        assertSame(output, tracker.outputs["preview"])
    }

    @Test
    fun messagingService() {
        val service = FirebaseMessagingService()
        val intent = Intent("receive")
        val sources = List(2) { TaskSource() }
        // Kind 18 passes the intent to the service and completes the source with null; when the
        // handler throws, the task fails but the second source is still completed with null, which
        // the final get requires.
        go(service, intent, sources[0], 18)
        assertEquals(listOf(intent), service.handled)
        val broken = object : FirebaseMessagingService() {
            override fun b(intent: Intent?) = throw IllegalStateException()
        }
        assertTrue(runCatching { go(broken, intent, sources[1], 99) }.isFailure)
        assertNull(sources[0].future.get() ?: sources[1].future.get())
    }
}
