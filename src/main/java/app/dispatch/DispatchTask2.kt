/*
 * Packs a target and two arguments into one Runnable so that deferred work of many kinds can be
 * queued as a single type: camera output registration, transport event scheduling, push message
 * delivery, WebView client callbacks to Dart, emoji font loading, AppMetrica setup and camera
 * state observation. The values are fixed at construction, and run() switches on kind, casting
 * target, first and second to the types that branch expects. A kind paired with the wrong objects
 * therefore fails with ClassCastException only when run() executes, not when the task is built.
 * The secondary constructors fix the kind for their argument types, and the scheduling constructor
 * also stores the callback that kind 2 reports to.
 */
package app.dispatch

import adapters.SurfaceAdapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.lifecycle.Observer

import backend.TransportBackend

import callbacks.ScheduleCallback

import camera.CameraStateSource
import camera.OutputSurface

import capture.CameraHandle
import capture.ResultForwarder
import capture.SessionController

import channel.Messenger

import com.google.firebase.messaging.FirebaseMessagingService

import concurrent.ResultCompleter

import consumers.ValueConsumer

import delivery.EventBackend

import emoji.EmojiLoader

import fonts.FontLoader
import fonts.LoadCallbackAdapter

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.idsync.impl.G
import io.appmetrica.analytics.idsync.impl.J
import io.appmetrica.analytics.idsync.impl.q_2
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.impl.e0_2
import io.appmetrica.analytics.impl.y1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver

import lambdas.ResultCallback

import messaging.MessageChannel
import messaging.PushMessage

import outputs.OutputResult

import processing.FrameOutput
import processing.FrameProcessor

import push.ForegroundMessages
import push.MessageStore

import results.Results

import scheduling.EventScheduler
import scheduling.ScheduleTask

import state.OutputTracker

import support.AppState
import support.FontConfigFactory
import support.LoadCallback

import surface.SurfaceSpec

import tasks.TaskSource

import transport.TransportEvent
import transport.TransportTarget

import util.Lists

import webview.ChannelError
import webview.ClientProxy
import webview.InstanceManager
import webview.ReplyHandler

import java.util.concurrent.ThreadPoolExecutor

/** Runnable that performs one of several deferred actions, selected by [kind]. */
class DispatchTask2(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Builds a kind 16 task, which registers the output with the processor's renderer and settles
     * the completer.
     */
    constructor(processor: FrameProcessor, output: OutputSurface, completer: ResultCompleter) :
        this(processor, output, completer, 16)

    /** Told by kind 2 whether its event was scheduled; set by the scheduling constructor. */
    @JvmField var callback: ScheduleCallback? = null

    /**
     * The event is stored as second and read back by kind 2; the callback is kept in [callback].
     */
    constructor(
        scheduler: EventScheduler,
        transportTarget: TransportTarget,
        callback: ScheduleCallback,
        event: TransportEvent
    ) : this(scheduler, transportTarget, event, 2) {
        // This is assigned after delegation. Kind 2 reads the callback through safe calls, so if
        // it stays null the outcomes are only logged.
        this.callback = callback
    }

    /**
     * Stores controller, spec and value in the three slots. run() reads value as an OutputResult
     * for kind 13 and as a ValueConsumer for kind 14; any other kind reads these slots with
     * unrelated casts.
     */
    constructor(
        controller: SessionController,
        adapter: SurfaceAdapter,
        spec: SurfaceSpec,
        value: Any?,
        kind: Int
    ) : this(controller, spec, value, kind)

    /**
     * Builds a kind 0 task, which is the TextureProducer counterpart of kind 16.
     */
    constructor(producer: TextureProducer, output: OutputSurface, completer: ResultCompleter) :
        this(producer, output, completer, 0)

    /**
     * Runs only the branch for kind. Negative kinds and kinds above 17 fall to the else branch,
     * which expects a FirebaseMessagingService, an Intent and a TaskSource.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val producer = target as TextureProducer
                val output = first as OutputSurface
                val completer = second as ResultCompleter
                // The completer ends either set to null or failed with the RuntimeException thrown
                // by registerOutput. Any other Throwable propagates out of run() and leaves the
                // completer unsettled.
                try {
                    producer.renderer.registerOutput(output)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            1 -> {
                val producer = target as TextureProducer
                val whenEnabled = first as Runnable
                val whenDisabled = second as Runnable
                // Exactly one of the two runnables runs. It is chosen by the producer's enabled
                // flag at the time run() executes, not when the task was built.
                if (producer.enabled) whenEnabled.run() else whenDisabled.run()
            }

            2 -> {
                val scheduler = target as EventScheduler
                val transportTarget = first as TransportTarget
                val backendName = transportTarget.backendName
                val event = second as TransportEvent
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by name on every run. If it is not registered, the
                    // event is logged and dropped. Any Exception here is only logged, handed to the
                    // callback and never escapes run(); success hands it null.
                    val backend: TransportBackend? = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The cast assumes every registered backend is an EventBackend. decorate
                        // produces the event that is actually scheduled, and the guard runs a kind
                        // 0 ScheduleTask carrying it.
                        val decorated = (backend as EventBackend).decorate(event)
                        scheduler.guard.runGuarded(ScheduleTask(scheduler, transportTarget, decorated, 0))
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }

            3 -> {
                val message = target as PushMessage
                val context = first as Context
                val pendingResult = second as BroadcastReceiver.PendingResult
                val notifications = FlutterFirebaseMessagingReceiver.a
                // The try/finally makes pendingResult.finish() run even when storing, posting or
                // starting the background service throws, so the broadcast is always released; the
                // exception itself still escapes run().
                try {
                    // Only messages that carry a notification are stored in MessageStore.
                    if (message.notification() != null) {
                        MessageStore.getInstance().storeMessage(message)
                    }
                    if (AppState.isForeground(context)) {
                        // The ForegroundMessages instance is created on first use and reused by
                        // later foreground messages.
                        if (ForegroundMessages.instance == null) ForegroundMessages.instance = ForegroundMessages()
                        ForegroundMessages.instance.post(message)
                    } else {
                        val intent = Intent(context, FlutterFirebaseMessagingBackgroundService::class.java)
                        // The message is written into a Parcel, and the marshalled bytes of that
                        // Parcel travel as the "notification" extra.
                        val parcel = Parcel.obtain()
                        message.writeToParcel(parcel, 0)
                        intent.putExtra("notification", parcel.marshall())
                        val data = message.data
                        // google.original_priority takes precedence over google.priority whenever
                        // it is present. For example, an original value of "normal" with a
                        // priority of "high" gives false; only an exact "high" gives true.
                        val priority = data.getString("google.original_priority") ?: data.getString("google.priority")
                        val isHighPriority = "high" == priority
                        FlutterFirebaseMessagingBackgroundService.d(context, intent, isHighPriority)
                    }
                } finally {
                    pendingResult.finish()
                }
            }

            // Kinds 4, 8, 9 and 10 only unpack their three slots and pass them on to
            // AppMetrica-side code. No checks or error handling happen here.
            4 -> {
                val source = target as J
                val sync = first as q_2
                val request = second as G
                q_2.a(source, sync, request)
            }

            5 -> {
                val client = target as ClientProxy
                val view = first as WebView
                val request = second as ClientCertRequest
                val api = client.api
                val callback = ResultCallback(9)
                val registrar = api.registrar
                // The message to Dart is sent only while the client is still tracked by the
                // instance manager. Otherwise a missing-instance ChannelError is passed to
                // Results.failure and nothing is sent.
                if (!(registrar.instanceManager as InstanceManager).containsInstance(client)) {
                    Results.failure(ChannelError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    ))
                    ClientProxy.marker
                } else {
                    val messenger = registrar.messenger as Messenger
                    val codec = registrar.codec()
                    // A new channel on this callback's pigeon name carries client, view and
                    // request as a three-element list. The reply goes to a kind 6 ReplyHandler
                    // wrapping a kind 9 ResultCallback.
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                        null
                    ).send(Lists.listOf(client, view, request), ReplyHandler(callback, 6))
                }
            }

            // Follows the same flow as kind 5 but for requestLoading, and the reply goes to a kind
            // 7 ReplyHandler.
            6 -> {
                val client = target as ClientProxy
                val view = first as WebView
                val request = second as WebResourceRequest
                val api = client.api
                val callback = ResultCallback(9)
                val registrar = api.registrar
                if (!(registrar.instanceManager as InstanceManager).containsInstance(client)) {
                    Results.failure(ChannelError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    ))
                    ClientProxy.marker
                } else {
                    val messenger = registrar.messenger as Messenger
                    val codec = registrar.codec()
                    MessageChannel(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec,
                        null
                    ).send(Lists.listOf(client, view, request), ReplyHandler(callback, 7))
                }
            }

            7 -> {
                val loader = target as EmojiLoader
                val callback = first as LoadCallback
                val executor = second as ThreadPoolExecutor
                // Any Throwable, including the missing-provider RuntimeException, is reported to
                // callback.onFailed, and the executor is then shut down so it does not stay alive
                // after a failed start.
                try {
                    val config = FontConfigFactory.create(loader.context)
                    // A null config means no font provider could be found for this context.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontLoader = config.loader as FontLoader
                    // The executor is stored under the loader's lock before load is called, so the
                    // loader already holds it when loading begins.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    // Load results reach the callback through LoadCallbackAdapter, which is given
                    // the same executor.
                    config.loader.load(LoadCallbackAdapter(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }

            8 -> {
                val reporter = target as O0
                val pluginErrorDetails = first as PluginErrorDetails
                val message = second as String
                O0.a(reporter, pluginErrorDetails, message)
            }

            9 -> {
                val adapter = target as e0_2
                val context = first as Context
                val config = second as AppMetricaLibraryAdapterConfig
                e0_2.a(adapter, context, config)
            }

            10 -> {
                val initializer = target as y1_2
                val context = first as Context
                val config = second as AppMetricaConfig
                initializer.b(context, config)
            }

            11 -> {
                // A non-null error takes priority: onError receives it and any results are
                // ignored. Results are delivered only when the error is null, and they may
                // themselves be null.
                val error = target as Throwable?
                val forwarder = first as ResultForwarder
                val results = second as List<*>?
                if (error != null) {
                    forwarder.listener.onError(error)
                } else {
                    forwarder.listener.onResult(results)
                }
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val handles = target as ArrayList<CameraHandle>
                val observer = first as Observer
                val cameraId = second as String
                // Picks the first handle whose id equals cameraId. If no handle matches, or the
                // match has no state data, the observer is never registered. An
                // IllegalArgumentException from the lookup or the registration also leaves it
                // unregistered, with nothing reported.
                try {
                    var match: CameraHandle? = null
                    for (candidate in handles) {
                        if (candidate.id() == cameraId) {
                            match = candidate
                            break
                        }
                    }
                    val source: CameraStateSource? = match
                    val stateData = source?.stateData()
                    if (stateData != null) {
                        stateData.observeForever(observer)
                    }
                } catch (e: IllegalArgumentException) {
                    // Ignored.
                }
            }

            // Kinds 13 and 14 wrap the spec with SurfaceAdapter.wrap on every run and hand it to
            // the controller together with the second slot.
            13 -> {
                val controller = target as SessionController
                val spec = first as SurfaceSpec
                val result = second as OutputResult
                controller.onOutput(SurfaceAdapter.wrap(spec), result)
            }

            14 -> {
                val controller = target as SessionController
                val spec = first as SurfaceSpec
                val consumer = second as ValueConsumer
                controller.onConsumer(SurfaceAdapter.wrap(spec), consumer)
            }

            // Behaves like kind 1 but reads the enabled flag of a FrameProcessor.
            15 -> {
                val processor = target as FrameProcessor
                val whenEnabled = first as Runnable
                val whenDisabled = second as Runnable
                if (processor.enabled) whenEnabled.run() else whenDisabled.run()
            }

            // Behaves like kind 0 for a FrameProcessor: a RuntimeException fails the completer,
            // while any other Throwable leaves it unsettled.
            16 -> {
                val processor = target as FrameProcessor
                val output = first as OutputSurface
                val completer = second as ResultCompleter
                try {
                    processor.renderer.registerOutput(output)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            // Hands the frame output and one map entry to the tracker. The entry's key and value
            // types are not checked here.
            17 -> {
                val tracker = target as OutputTracker
                val output = first as FrameOutput
                val entry = second as Map.Entry<*, *>
                tracker.onEntry(output, entry)
            }

            else -> {
                val service = target as FirebaseMessagingService
                val intent = first as Intent
                val taskSource = second as TaskSource
                try {
                    service.b(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }
        }
    }
}
