/*
 * Wraps one payload and an opcode in a Runnable whose run casts the payload to the type that
 * opcode needs and performs one step on it. The steps release textures and surfaces, dispatch
 * process lifecycle events, cancel scopes, shut down executors and threads, refresh camera
 * registry entries, sweep collected webview instance references, recreate an activity, drain a
 * serial queue and load an emoji font. Instances hold only the payload and opcode. Some branches
 * post follow-up work, and the serial-runner branch reschedules itself with a fresh DispatchTask
 * built through the primary constructor.
 */
package app.dispatch

import android.app.Activity
import android.os.Build
import android.os.Trace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import activity.DrawReporter
import activity.PendingRunnableHolder

import camera.CameraController
import camera.RequestProcessor

import channels.ChannelHandle
import channels.ListenerEntry

import com.google.firebase.messaging.FirebaseMessaging

import compat.ArgLists
import compat.FontFiles
import compat.MetadataParser

import concurrency.ScopeFunctions

import emoji.FontMetadataLoader

import executors.TaskRunner

import graph.GraphController

import io.appmetrica.analytics.impl.B0
import io.appmetrica.analytics.impl.Ib
import io.appmetrica.analytics.impl.t2_2
import io.appmetrica.analytics.impl.y1_2
import io.flutter.plugin.platform.t_2

import messaging.Codec
import messaging.PendingAction

import pipe.TaggedTask

import posting.TaggedRunnable

import recreation.ActivityRelauncher
import recreation.RecreationCallbacks

import registry.CameraEntry
import registry.CameraRegistry

import scopes.ScopeHolder
import scopes.ScopeOwner
import scopes.SuspendBlock

import serial.SerialRunner

import session.CameraSession

import signals.ResultSink

import surfaces.SurfaceEntry

import tracing.TraceNames

import typefaces.TypefaceFactory

import webview.IdentifiedWeakReference
import webview.PigeonInstanceApi
import webview.PigeonInstanceRegistry
import webview.RemovalCallback

class DispatchTask(
    val payload: Any?,
    val opcode: Int,
) : Runnable {

    /**
     * This constructor takes the opcode first and drops its third argument, so DispatchTask(5, x,
     * y) acts the same as DispatchTask(x, 5).
     */
    constructor(opcode: Int, payload: Any?, ignored: Any?) : this(payload, opcode)

    override fun run() {
        when (opcode) {
            0 -> {
                val task = payload as TextureProcessor
                // The flag is set before releaseIfReady, so that check already sees this release
                // request.
                task.released = true
                task.releaseIfReady()
            }
            1 -> {
                val registrar = payload as ApiRegistrar
                // A null entries map closes nothing. Otherwise every stored value is closed, and
                // each one must be a SurfaceEntry.
                val entries = registrar.entries as EntryMap?
                entries?.values?.forEach { (it as SurfaceEntry).close() }
            }
            2 -> {
                val owner = payload as ProcessLifecycleOwner
                val registry = owner.registry
                // ON_PAUSE is dispatched only when resumedCounter is zero, and pauseSent is set
                // first. ON_STOP below then follows only when startedCounter is also zero, and
                // stopSent records that it was sent.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            3 -> {
                val task = payload as ChannelHandle
                (task.executor as TaskRunner).post(
                    TaggedTask(
                        task,
                        2,
                    ),
                )
            }
            4 -> {
                ScopeFunctions.cancel((payload as ScopeOwner).scope)
            }
            5 -> {
                ScopeFunctions.cancel((payload as ScopeHolder).scope)
            }
            6 -> {
                // Runs the pending callback at most once
                val holder = payload as PendingRunnableHolder
                // pending is cleared only after run returns, so a callback that throws stays set
                // and runs again on the next call.
                val callback = holder.pending
                if (callback != null) {
                    callback.run()
                    holder.pending = null
                }
            }
            7 -> {
                DrawReporter.report(payload as DrawReporter)
            }
            8 -> {
                // Shut down every executor first, then wait for each of them
                for (stage in payload as java.util.ArrayList<*>)
                    (stage as java.util.concurrent.ExecutorService).shutdownNow()
                // Each wait lasts up to one second, so three stages can take about three seconds
                // in total.
                for (stage in payload as java.util.ArrayList<*>)
                    (stage as java.util.concurrent.ExecutorService).awaitTermination(1, java.util.concurrent.TimeUnit.SECONDS)
            }
            9 -> {
                val t = payload as android.os.HandlerThread
                // quit stops the looper, and join waits at most 1000 ms for the thread to end.
                t.quit()
                t.join(1000)
            }
            10 -> {
                val exec = payload as java.util.concurrent.ExecutorService
                // shutdownNow drops the queued tasks. The wait is capped at one second, and its
                // boolean result is not checked.
                exec.shutdownNow()
                exec.awaitTermination(1, java.util.concurrent.TimeUnit.SECONDS)
            }
            11 -> {
                val stage = payload as CameraSession
                // Nothing happens when no camera is attached. Otherwise the session is detached
                // first. Then, under the registry lock, each key that is still in the registry is
                // refreshed: the selected keys if they are set, or every registry key when
                // selectedKeys is null.
                if (stage.camera != null) {
                    stage.detach()
                    val cache = stage.repository as CameraRegistry
                    val keys = stage.selectedKeys as java.util.HashSet<*>?
                    synchronized(cache.lock) {
                        for (key in keys ?: cache.entries.keys) {
                            if (cache.entries.containsKey(key)) {
                                cache.refresh(cache.entries[key] as CameraEntry?)
                            }
                        }
                    }
                }
            }
            12 -> {
                val task = payload as PigeonInstanceRegistry
                // While not stopped, this drains every weak reference the garbage collector has
                // enqueued. Each one still mapped to an identifier is dropped from both instance
                // maps, and the Dart side is told through removeStrongReference. releaseTask is
                // then posted again after clearDelayMillis, so the sweep repeats until stopped is
                // set.
                if (!task.stopped) {
                    while (true) {
                        val weakRef = task.referenceQueue.poll() as IdentifiedWeakReference? ?: break
                        val refMap = task.identifiersByReference
                        // A reference with no identifier left in the map is simply dropped from
                        // the queue.
                        val identifier = refMap.remove(weakRef) as Long?
                        if (identifier != null) {
                            task.strongInstances.remove(identifier)
                            task.weakInstances.remove(identifier)
                            val api = task.listenerHolder.value as PigeonInstanceApi
                            val callback = RemovalCallback(identifier, 0)
                            ChannelHandle(
                                api.messenger,
                                "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                PigeonInstanceApi.codec.value as Codec,
                                null,
                            ).send(ArgLists.of(identifier), TaggedTask(callback, 12))
                        }
                    }
                    task.handler.postDelayed(task.releaseTask, task.clearDelayMillis)
                }
            }
            13 -> {
                val mgr = payload as GraphController
                // Blocks the calling thread until the suspend block built for this controller
                // finishes.
                ScopeFunctions.runBlocking(SuspendBlock(mgr, null, 10))
            }
            14 -> {
                loadEmojiFont()
            }
            15 -> {
                val entry = payload as Map.Entry<*, *>
                val api = entry.key as ListenerEntry
                // The messaging instance is called only while auto-init is enabled.
                if (api.autoInit.isEnabled()) {
                    (api.autoInit.messaging as FirebaseMessaging).l()
                }
            }
            16 -> (payload as B0).o()
            17 -> Ib.a(payload as Ib)
            18 -> (payload as io.appmetrica.analytics.impl.e_2).a()
            19 -> t2_2.a(payload as t2_2)
            20 -> y1_2.a(payload as Array<Any?>)
            21 -> (payload as y1_2).e()
            22 -> (payload as t_2).e(false)
            23 -> {
                // Priority -3 is set on the current thread before the runnable runs and is not
                // restored afterwards.
                android.os.Process.setThreadPriority(-3)
                (payload as Runnable).run()
            }
            24 -> {
                val proc = payload as RequestProcessor
                // Under the lock, the in-flight slot is cleared, and a waiting request, if any, is
                // taken and submitted. Only one pending request is held, and it is submitted as
                // the previous one completes.
                synchronized(proc.lock) {
                    proc.inFlight = null
                    val gen = proc.pending
                    if (gen != null) {
                        proc.pending = null
                        proc.submit(gen)
                    }
                }
            }
            25 -> (payload as CameraController).refresh()
            26 -> {
                val activity = payload as Activity
                // A finishing activity is left alone. From API 28 on, recreate is called directly.
                // Below that, the reflective path is tried only when a stop method exists and, on
                // API 26 and 27, only when the relaunch method exists too.
                if (!activity.isFinishing) {
                    val handler: android.os.Handler = ActivityRelauncher.mainHandler
                    val method: java.lang.reflect.Method? = ActivityRelauncher.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        var relaunched = false
                        if ((sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 || method != null) &&
                            (ActivityRelauncher.stopMethod != null || ActivityRelauncher.stopMethodLegacy != null)
                        ) {
                            try {
                                // The activity thread is read only when a token exists. Both must
                                // be non-null for the reflective path; otherwise relaunched stays
                                // false and plain recreate is used.
                                val token = ActivityRelauncher.tokenField.get(activity)
                                val activityThread =
                                    if (token != null) ActivityRelauncher.activityThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RecreationCallbacks(activity)
                                    // The callbacks are registered before the relaunch, and a tag
                                    // 5 runnable carrying them and the token is posted to the main
                                    // handler. The tag 6 runnable in finally is posted even when
                                    // the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    handler.post(TaggedRunnable(5, callbacks, token))
                                    val useRelaunch = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                                    try {
                                        if (useRelaunch) {
                                            // On API 26 and 27, the relaunch method is invoked on
                                            // the activity thread with the token and fixed
                                            // arguments. On other versions below 28, recreate is
                                            // called.
                                            method!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false,
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        handler.post(TaggedRunnable(6, application, callbacks))
                                    }
                                    // relaunched is set only when the block above finishes. Any
                                    // Throwable skips this line and falls through to the plain
                                    // recreate.
                                    relaunched = true
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        if (!relaunched) {
                            // The reflective path was unavailable or failed
                            activity.recreate()
                        }
                    }
                }
            }
            27 -> {
                (payload as ResultSink).deliver(null)
            }
            28 -> {
                // Runs one queued task, then reschedules itself while work remains
                val serial = payload as SerialRunner
                val delegate = serial.executor
                val tasks = serial.queue
                val active = serial.running
                // Only one caller passes this compareAndSet at a time. A caller that loses returns
                // without running anything. running is cleared before the empty check, and while
                // tasks remain, a new opcode 28 task goes to the executor, so three queued tasks
                // take three executions.
                if (active.compareAndSet(false, true)) {
                    try {
                        (tasks.poll() as Runnable?)?.run()
                    } finally {
                        active.set(false)
                        if (!tasks.isEmpty()) {
                            delegate.execute(DispatchTask(serial, 28))
                        }
                    }
                }
            }
            else -> (payload as PendingAction).perform()
        }
    }

    /**
     * Loads the emoji font and reports the result to the loader's callback, returning at once if
     * no callback is set. Any Throwable during lookup, typeface building or metadata parsing is
     * caught and passed to onFailed under the lock. cleanUp runs after both success and failure,
     * but not after the early return.
     */
    private fun loadEmojiFont() {
        val emojiCompat = payload as FontMetadataLoader
        synchronized(emojiCompat.lock) {
            if (emojiCompat.loadCallback == null) {
                return
            }
        }

        var exception: Throwable? = null
        try {
            val result = emojiCompat.retrieveFontInfo()
            val resultCode = result.statusCode
            if (resultCode == 2) {
                synchronized(emojiCompat.lock) {
                }
            }
            // Any status other than 0 becomes an exception and ends in onFailed; for example,
            // status 1 gives the message "fetchFonts result is not OK. (1)".
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // The trace sections are nested, and each is ended in a finally, so a failure inside
            // still closes every section it opened.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val repo = try {
                Trace.beginSection(TraceNames.truncate("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceFactory.impl.createFromFontInfo(
                        emojiCompat.context,
                        arrayOf(result),
                        0,
                    )
                } finally {
                    Trace.endSection()
                }

                // The font file is memory-mapped from the result's uri. A null buffer or a null
                // typeface both fail with the same message.
                val buffer = FontFiles.mmap(emojiCompat.context, result.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                try {
                    ChannelHandle(
                        typeface,
                        MetadataParser.parse(buffer),
                    )
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock, so a callback cleared in the meantime is
            // not called.
            synchronized(emojiCompat.lock) {
                val initCallback = emojiCompat.loadCallback
                initCallback?.onLoaded(repo)
            }
        } catch (t: Throwable) {
            exception = t
        }

        if (exception != null) {
            synchronized(emojiCompat.lock) {
                val initCallback = emojiCompat.loadCallback
                initCallback?.onFailed(exception)
            }
        }

        emojiCompat.cleanUp()
    }
}
