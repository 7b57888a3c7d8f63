/*
 * Packs many small deferred actions into one Runnable: kind picks the branch, and first and second
 * are its two arguments, which each branch casts to the types it needs. The branches wire camera
 * input and output surfaces to a texture processor, finish jobs, cancel scopes, hand values to
 * providers and deferred sets, complete futures and tear down a camera runtime. An instance holds
 * only these three values, so the caller must pair kind with arguments of matching types, or the
 * casts throw ClassCastException.
 */
package app.dispatch

import android.view.ViewGroup

import androidx.lifecycle.LifecycleEventObserver

import activity.BackDispatcher
import activity.ComponentHost

import apps.AppInstance

import callbacks.ReplyCallback

import camera.CameraEvent
import camera.CameraRuntime
import camera.LockedExecutor
import camera.Releasable
import camera.SurfaceBinding
import camera.SurfaceConsumer

import channels.ChannelHandle

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import components.DeferredSet
import components.OneShotProvider

import concurrency.ResumableContinuation
import concurrency.Scope
import concurrency.ScopeFunctions

import consumers.ValueConsumer

import control.GraphSession

import emitters.ResultEmitter

import errors.Errors

import events.StateEvent

import futures.CompletionSignal
import futures.ResultFuture

import gles.GlChecks

import graph.GraphHandle

import holders.ValueHolder

import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.G
import io.appmetrica.analytics.idsync.impl.q_2
import io.appmetrica.analytics.impl.Ag
import io.appmetrica.analytics.impl.M9
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.impl.Pa
import io.appmetrica.analytics.impl.Ub
import io.appmetrica.analytics.impl.Y
import io.appmetrica.analytics.impl.qd
import io.appmetrica.analytics.impl.sg
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

import listeners.ChangeListener

import lists.ArgPairs

import messaging.Messenger

import pipe.Results

import plugins.ResultForwarder

import providers.ValueProvider

import replies.ReplyAdapter

import scheduling.Dispatcher

import snapshots.Snapshot

import surfaces.OutputTarget

import threads.TaskFuture
import threads.ThreadSettings

import tracking.TaskTracker

import webview.PigeonError
import webview.PigeonInstanceRegistry
import webview.ScriptChannel

/**
 * Nothing guards against a second run, so each call to run repeats the side effects of the chosen
 * branch.
 */
class BoundTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = first as TextureProcessor
                val binding = second as SurfaceBinding
                // The count goes up before the GL checks below, so it stays incremented even when
                // one of those checks fails.
                task.inputSurfaceCount++
                val renderer = task.renderer
                val isPrimary = binding.primary
                // The renderer must be initialized and this must run on its GL thread before any
                // texture id is read.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkThread(renderer.glThread)
                // A primary binding reads the primary texture id, and every other binding reads
                // the secondary id.
                val texId = if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
                val st = android.graphics.SurfaceTexture(texId)
                // The buffer size follows the binding's resolution, so a 1920x1080 request gives
                // 1920x1080 buffers.
                st.setDefaultBufferSize(binding.resolution.width, binding.resolution.height)
                val surface = android.view.Surface(st)
                // The release listener gets both the SurfaceTexture and the Surface, and its
                // callback runs on glExecutor.
                binding.provideSurface(surface, task.glExecutor, SurfaceReleaseListener(task, st, surface))
                if (isPrimary) {
                    task.primaryTexture = st
                } else {
                    task.secondaryTexture = st
                    // Only a secondary texture registers a frame listener in this branch. It uses
                    // glHandler, so frame callbacks arrive on that handler's thread.
                    st.setOnFrameAvailableListener(task, task.glHandler)
                }
            }
            1 -> {
                val task = first as TextureProcessor
                val output = second as OutputTarget
                // The output's surface is requested with a callback on glExecutor. It is then
                // registered with the renderer and stored in outputSurfaces under its output, so a
                // lookup by that output finds this same surface.
                val surface = output.acquireSurface(task.glExecutor, OutputSurfaceCallback(0, task, output))
                task.renderer.registerOutputSurface(surface)
                task.outputSurfaces.put(output, surface)
            }
            2 -> j_2.a(first as j_2, second as ProductInfo)
            3 -> {
                val id = first as String
                val emitter = second as ResultEmitter
                // An IllegalStateException from the lookup or the delete is reported as success,
                // the same as a normal delete. Any other Exception goes to emitter.error. The
                // narrower catch must stay first, or the general one would take it.
                try {
                    AppInstance.forName(id).delete()
                    emitter.success(kotlin.Unit)
                } catch (ignored: IllegalStateException) {
                    emitter.success(kotlin.Unit)
                } catch (throwable: Exception) {
                    emitter.error(throwable)
                }
            }
            4 -> {
                val service = first as JobInfoSchedulerService
                val params = second as android.app.job.JobParameters
                // The false argument tells the job scheduler not to reschedule this job.
                service.jobFinished(params, false)
            }
            5 -> {
                val intent = first as android.content.Intent
                val countdown = second as java.util.concurrent.CountDownLatch
                FlutterFirebaseMessagingBackgroundService.i.m(intent, countdown)
            }
            6 -> {
                val activity = first as ComponentHost
                val listener = second as BackDispatcher
                // The observer forwards every lifecycle event, with the back dispatcher and the
                // activity, to onLifecycleEvent. Nothing here removes it again.
                activity.lifecycleRegistry.addObserver(LifecycleEventObserver { lifecycleOwner, event ->
                    ComponentHost.onLifecycleEvent(listener, activity, lifecycleOwner, event)
                })
            }
            7 -> {
                // The refs are read when this runs, not when the task was built, so the scopes
                // stored in them by then are the ones cancelled. Each element must be a non-null
                // Scope. If the first cancel throws, the second scope is not cancelled.
                val firstRef = first as Ref.ObjectRef<Any?>
                val secondRef = second as Ref.ObjectRef<Any?>
                ScopeFunctions.cancel(firstRef.element as Scope)
                ScopeFunctions.cancel(secondRef.element as Scope)
            }
            8 -> q_2.a(first as q_2, second as G)
            9 -> {
                // Collects the snapshot's items into a set that is not used afterwards
                val state = first as Snapshot?
                val predecessors = java.util.HashSet<Any?>()
                if (state != null) predecessors.addAll(state.items)
            }
            10 -> {
                val channel = first as ScriptChannel
                val message = second as String
                val api = channel.api
                val callback = ReplyCallback(7)
                val registrar = api.registrar
                if (!(registrar.instanceManager as PigeonInstanceRegistry).containsInstance(channel)) {
                    Results.createFailure(
                        PigeonError(
                            "missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "",
                        ),
                    )
                } else {
                    // The message goes out on the pigeon postMessage channel with the registrar's
                    // codec. The arguments are the channel, then the message, and the reply
                    // reaches the callback through ReplyAdapter.
                    val messenger = registrar.messenger as Messenger
                    val codec = registrar.codec()
                    ChannelHandle(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null,
                    ).send(ArgPairs.of(channel, message), ReplyAdapter(callback, 15))
                }
            }
            11 -> {
                val provider = first as OneShotProvider
                val component = second as ValueProvider
                // provide may succeed only once: the delegate must still be the EMPTY sentinel, or
                // Errors.fail is called. Under the lock, the waiting handler is taken and cleared
                // and the delegate is set, so that handler is handed over a single time.
                if (provider.delegate === OneShotProvider.EMPTY) {
                    val handler: ValueConsumer?
                    synchronized(provider) {
                        handler = provider.handler
                        provider.handler = null
                        provider.delegate = component
                    }
                    // A handler registered before the provider came gets it, outside the lock.
                    handler?.accept(component)
                } else {
                    Errors.fail("provide() can be called only once.")
                }
            }
            12 -> {
                val set = first as DeferredSet
                val provider = second as ValueProvider
                synchronized(set) {
                    // While values is null, the provider is kept for later. Once values exists,
                    // the provider is resolved at once with get(). Both happen under the set's
                    // lock, so each provider is either queued or resolved.
                    if (set.values == null) {
                        set.providers.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }
            13 -> (first as ResumableContinuation).resumeUndispatched(second as Dispatcher, kotlin.Unit)
            14 -> M9.a(first as sg, second as Ag)
            15 -> M9.a(first as M9, second as sg)
            16 -> O0.a(first as O0, second as PluginErrorDetails)
            17 -> Pa.a(first as sg, second as Pa)
            18 -> Ub.a(first as Ub, second as Y)
            19 -> qd.a(first as qd, second as MutableList<*>)
            20 -> {
                val tracker = first as TaskTracker
                val task = second as Runnable
                // The tracker is told the task is done even when run throws. The exception still
                // propagates out of this run.
                try {
                    task.run()
                } finally {
                    tracker.onTaskDone()
                }
            }
            21 -> {
                val event = first as StateEvent
                (second as ChangeListener).onEvent(event)
            }
            22 -> releaseResources()
            23 -> {
                val releasable = first as Releasable
                // The first releasable is required. The second may be null and is then skipped. If
                // the first release throws, the second is never released.
                releasable.release()
                (second as Releasable?)?.release()
            }
            24 -> {
                val event = first as CameraEvent
                (second as ChangeListener).onEvent(event)
            }
            25 -> (first as SurfaceConsumer).accept(second as SurfaceBinding)
            26 -> {
                val thread = first as ThreadSettings
                val r = second as Runnable
                // The priority and the optional StrictMode policy are applied to the current
                // thread before r runs. Nothing restores them afterwards.
                android.os.Process.setThreadPriority(thread.priority)
                val policy = thread.threadPolicy
                if (policy != null) {
                    android.os.StrictMode.setThreadPolicy(policy)
                }
                r.run()
            }
            27 -> {
                val task = first as Callable<*>
                // The future is read from the holder when this runs, so it must be stored there by
                // then. An Exception from call is stored in the future, while Errors are not
                // caught and escape.
                val future: ResultFuture = (second as ValueHolder).value as TaskFuture
                try {
                    future.setResult(task.call())
                } catch (t: Exception) {
                    future.setException(t)
                }
            }
            28 -> {
                val group = first as ViewGroup
                group.endViewTransition(null)
                // This path always ends with a NullPointerException
                throw NullPointerException()
            }
            else -> {
                ((first as ResultForwarder).delegate as ResultForwarder).success(second)
            }
        }
    }

    /**
     * Tears down a camera runtime, then completes the signal. closed.getAndSet(true) lets the pipe
     * shutdown run at most once across calls, but the executor and handler-thread part below runs
     * on every call.
     */
    private fun releaseResources() {
        val runtime = first as CameraRuntime
        val signal = second as CompletionSignal
        val pipe = runtime.pipe
        if (!pipe.closed.getAndSet(true)) {
            val queue = pipe.requestQueue
            // The queue is marked inactive before its lock is taken. Its current item, count and
            // items are then cleared together under the lock.
            queue.active = false
            synchronized(queue.lock) {
                queue.current = null
                queue.count = 0
                queue.items.clear()
            }
            val flow = pipe.presenceSource
            android.util.Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
            // compareAndSet lets only the caller that flips collecting from true to false cancel
            // the collect job and drop it.
            if (flow.collecting.compareAndSet(true, false)) {
                flow.collectJob?.cancel(null)
                flow.collectJob = null
            }
            // The session is used only if the lazy value already exists, so teardown never creates
            // one. Under its lock, a session that is already closed fails the check, and the flag
            // is set only after the graph handle closes.
            if (pipe.sessionLazy.isInitialized()) {
                val session = pipe.sessionLazy.value as GraphSession
                synchronized(session.lock) {
                    if (session.closed) {
                        throw IllegalStateException("Check failed.")
                    }
                    (session.graph.current.get() as GraphHandle).close()
                    session.closed = true
                }
            }
        }
        // This step only happens when a handler thread is present. The executor is shut down under
        // its lock, and only if it is not already shut down; the thread is then quit.
        if (runtime.handlerThread != null) {
            val executor = runtime.executor
            if (executor is LockedExecutor) {
                synchronized(executor.lock) {
                    if (!executor.delegate.isShutdown) {
                        executor.delegate.shutdown()
                    }
                }
            }
            runtime.handlerThread.quit()
        }
        // The signal completes with null only after every step above. An exception above leaves it
        // uncompleted.
        signal.complete(null)
    }
}
