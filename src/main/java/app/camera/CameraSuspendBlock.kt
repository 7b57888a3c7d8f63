/*
 * Runs nineteen coroutine bodies behind one Function2 type. invoke passes its arguments to c,
 * which builds a fresh instance of the same kind with the captured values copied in, and then
 * starts that copy with g(Unit). g branches on kind and uses label as the resume point. Before
 * each suspending call it saves the locals it still needs in receiver and argument, sets label,
 * and returns COROUTINE_SUSPENDED if the call suspended. When resumed, it reads those locals back
 * and continues after that call. Ids 0 to 17 have their own bodies, and any other id runs the last
 * branch.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.camera.d_2
import app.camera.e1_2
import app.camera.e_2
import app.camera.f1_2
import app.camera.i_2
import app.camera.j0_2
import app.camera.q_2
import app.camera.r_2
import app.camera.t_2
import app.camera.u0_2
import app.camera.v0_2
import app.camera.w0_2
import app.camera.x0_2
import d0.i2_2
import d0.k2_2
import d0.t2_2
import d0.x3_2
import d0.y2
import e5.pa_2
import e5.r9_2
import e5.rb
import e5.tb
import ha.l1_2
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ClosedSendChannelException
import n.v3_2

/**
 * Several suspend blocks merged into one class; [kind] picks the body that [g] runs.
 */
class CameraSuspendBlock : p9.h_2, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body, starting at 0. Each body sets it just before a suspending
     * call, so the next g call continues after that call. A label a body does not expect makes g
     * pass the "resume before invoke" message to ib.f_2.h and return null.
     */
    @JvmField
    var label: Int = 0
    /**
     * Selects the branch in c, g and invoke. Values 0 to 17 have their own branch. Any other value
     * runs the last branch, and c copies such a block as id 18.
     */
    @JvmField
    val kind: Int
    /**
     * Its meaning depends on kind. The two var fields below also hold locals that must survive
     * a suspension, so bodies overwrite them while running.
     */
    @JvmField
    val captured: Any?
    @JvmField
    var receiver: Any? = null
    @JvmField
    var argument: Any? = null

    /**
     * Builds only id 9. g reads receiver.c.getData(), looks up captured in the loaded preferences
     * and falls back to argument.
     */
    constructor(receiver: k6.b_2?, captured: g2.d_2?, argument: Any?, completion: Continuation<*>?) : super(2, completion) {
        this.kind = 9
        this.receiver = receiver
        this.captured = captured
        this.argument = argument
    }

    /**
     * Parameters come in the order receiver, argument, captured. c uses this overload for ids 3,
     * 4, 5, 10, 12 and 15, where argument carries a captured value, so c drops the invoke argument
     * for them.
     */
    constructor(receiver: Any?, argument: Any?, captured: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
        this.captured = captured
    }

    /**
     * argument stays null here. c uses this overload for ids 7, 8, 11, 13 and 14 and then sets
     * argument to the invoke argument, except in the null-completion id 11 block that id 12
     * builds.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.captured = captured
    }

    /**
     * c uses this overload for ids 0, 2, 6 and the fallback id 18. receiver and argument start
     * null and are used only as storage for saved locals.
     */
    constructor(captured: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * Always id 1. The receiver is stored as p9.h_2 and cast back to Function2 when the message
     * is built.
     */
    constructor(captured: j0_2?, receiver: Function2<Any?, Any?, Any?>?, completion: Continuation<*>?) : super(2, completion) {
        this.kind = 1
        this.captured = captured
        this.receiver = receiver as p9.h_2?
    }

    /**
     * Only ids 16 and 17 use this overload. In it the completion comes second and argument comes
     * before captured.
     */
    constructor(receiver: z.v_2?, completion: Continuation<*>?, argument: Any?, captured: Any?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
        this.captured = captured
    }

    /**
     * Returns a fresh block with the same captured values. For ids 0, 1, 6, 7, 8, 11, 13 and 14
     * the invoke argument is stored in argument. For the other ids it is dropped, because
     * argument already holds a captured value.
     */
    override fun c(value: Any?, completion: Continuation<*>?): Continuation<*> = when (kind) {
        0 -> CameraSuspendBlock(captured as j0_2?, completion, 0).apply { argument = value }
        1 -> CameraSuspendBlock(captured as j0_2?, receiver as Function2<Any?, Any?, Any?>?, completion).apply { argument = value }
        2 -> CameraSuspendBlock(captured as d0.k0_2?, completion, 2)
        3 -> CameraSuspendBlock(receiver as z6.w_2?, argument as String?, captured as d0.p0_2?, completion, 3)
        4 -> CameraSuspendBlock(receiver as k2_2?, argument as String?, captured as d0.j_2?, completion, 4)
        5 -> CameraSuspendBlock(receiver as e9.f1_2?, argument as List<*>?, captured as String?, completion, 5)
        6 -> CameraSuspendBlock(captured as cb.i_2?, completion, 6).apply { argument = value }
        7 -> CameraSuspendBlock(receiver as g3.b_2?, captured as Activity?, completion, 7).apply { argument = value }
        8 -> CameraSuspendBlock(receiver as ja.h_2?, captured, completion, 8).apply { argument = value }
        // argument, the default value for the lookup, is passed through unchanged because id 9
        // never stores the invoke argument.
        9 -> CameraSuspendBlock(receiver as k6.b_2?, captured as g2.d_2?, argument, completion)
        10 -> CameraSuspendBlock(receiver as k6.b_2?, argument as g2.d_2?, captured as Long?, completion, 10)
        11 -> CameraSuspendBlock(receiver as ka.g_2?, captured as ka.f0_2?, completion, 11).apply { argument = value }
        12 -> CameraSuspendBlock(receiver as ka.m0_2?, argument as ka.g_2?, captured as ka.f0_2?, completion, 12)
        13 -> CameraSuspendBlock(receiver as ka.h_2?, captured as la.e_2?, completion, 13).apply { argument = value }
        14 -> CameraSuspendBlock(receiver as u.g0_2?, captured as Ref.BooleanRef?, completion, 14).apply { argument = value }
        15 -> CameraSuspendBlock(receiver as v3_2?, argument as g9.a1_2?, captured as Map<*, *>?, completion, 15)
        16 -> CameraSuspendBlock(receiver as z.v_2?, completion, argument as List<*>?, captured as z.a1_2?, 16)
        17 -> CameraSuspendBlock(receiver as z.v_2?, completion, argument as z.a_2?, captured as Map<*, *>?, 17)
        else -> CameraSuspendBlock(captured as z.q0?, completion, 18)
    }

    /**
     * Each body has the same shape. At label 0 it passes result to kotlin.a_2.b and runs until a
     * suspending call. On resume it passes result to kotlin.a_2.b again before using it as that
     * call's value. The value returned is the body's result, or COROUTINE_SUSPENDED while it
     * waits.
     */
    override fun g(result: Any?): Any? {
        // Stays null on the ib.f_2.h and j6.i_2.e paths, so those paths return null rather than
        // Unit.
        var output: Any? = null
        when (kind) {
            // Id 0 loads the current state of store by running q_2 on store.c.f(). If the state is
            // a d_2, it emits the state's b to the collector. Last, it collects a flow chain built
            // on store.h.b into the same collector. Labels 1, 2 and 3 mark the return from the
            // load, from the first emission and from the final collection.
            0 -> {
                val store = captured as j0_2
                val suspended = COROUTINE_SUSPENDED
                lateinit var state: e1_2
                lateinit var collector: ka.h_2
                // The do-while(false) named emitted lets label 2 jump with break straight to the
                // flow setup, skipping the load and the state checks that labels 0 and 1 go
                // through.
                emitted@ do {
                    val loaded: Any?
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label == 3) {
                                    kotlin.a_2.b(result)
                                    return Unit
                                }
                                ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                                return output
                            }
                            // On resume after the first emission, state is restored from receiver
                            // because the flow chain below seeds MultiStepSuspendLambda with it.
                            state = receiver as d_2
                            collector = argument as ka.h_2
                            kotlin.a_2.b(result)
                            break@emitted
                        }
                        collector = argument as ka.h_2
                        kotlin.a_2.b(result)
                        loaded = result
                    } else {
                        kotlin.a_2.b(result)
                        collector = argument as ka.h_2
                        // The collector is stored in argument so that it survives a suspension of
                        // the load.
                        argument = collector
                        label = 1
                        // ha.a0_2.z runs q_2(store, null, 2) with store.c.f() as the first
                        // argument. The resulting e1_2 either comes back at once or arrives as
                        // result at label 1.
                        loaded = ha.a0_2.z(store.c.f(), q_2(store, null, 2), this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    // State dispatch. A d_2 is emitted. An x0_2 throws its b. A u0_2 returns Unit
                    // without collecting anything. w0_2 and f1_2 pass a message to ib.f_2.h and
                    // return null. Any other state calls j6.i_2.e.
                    state = loaded as e1_2
                    if (state !is d_2) {
                        if (state !is f1_2) {
                            if (state is x0_2) {
                                throw (state as x0_2).b
                            }
                            if (state is u0_2) {
                                return Unit
                            }
                            if (state is w0_2) {
                                ib.f_2.h("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return output
                            }
                            j6.i_2.e()
                            return output
                        }
                        ib.f_2.h("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return output
                    }
                    val data = state as d_2
                    val value = data.b
                    // The d_2 goes into receiver so that resuming at label 2 restores it as state.
                    argument = collector
                    receiver = data
                    label = 2
                    if (collector.b(value, this) === suspended) {
                        return suspended
                    }
                } while (false)
                // The chain runs in this order: store.h.b, then a5.f_2 with the read block
                // q_2(store, null, 0), then x5.f0_2 with r_2(2, null, 0), then a5.f_2 with
                // MultiStepSuspendLambda seeded with the first state, then b7.c_2 with 5, and last
                // x5.f0_2 with t_2(store, null).
                val updates = store.h.b as ka.p0_2
                val readBlock = q_2(store, null, 0)
                val updatesFlow = a5.f_2(readBlock, updates, 16, false)
                val mapBlock = r_2(2, null, 0)
                val mappedFlow = x5.f0_2(updatesFlow, mapBlock, 17, false)
                val stateBlock = MultiStepSuspendLambda(state, null, 0)
                val stateFlow = a5.f_2(mappedFlow, stateBlock)
                val wrappedFlow = b7.c_2(stateFlow, 5)
                val completionBlock = t_2(store, null)
                val finalFlow = x5.f0_2(wrappedFlow, completionBlock, 15, false)
                // Both saved locals are cleared before the final suspension, because resuming at
                // label 3 only returns Unit.
                argument = null
                receiver = null
                label = 3
                // If the collector is a ka.r0_2, its a is thrown and nothing is collected.
                if (collector is ka.r0_2) {
                    throw (collector as ka.r0_2).a
                }
                val collected = finalFlow.x(collector, this)
                // Any result from x other than COROUTINE_SUSPENDED counts as Unit, so only a real
                // suspension returns early.
                if ((if (collected !== COROUTINE_SUSPENDED) Unit else collected) === suspended) {
                    return suspended
                }
                output = Unit
                return output
            }
            // Id 1 sends a v0_2 message to the actor at store.l. The message holds the receiver's
            // Function2, a reply ha.o_2, the last state and scope.f(). The body then suspends on
            // the reply and returns its value, which arrives as result at label 1.
            1 -> {
                val store = captured as j0_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        kotlin.a_2.b(result)
                        output = result
                    } else {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    kotlin.a_2.b(result)
                    val scope = argument as CoroutineScope
                    val reply = ha.o_2()
                    val current: e1_2 = store.h.C()
                    // A d_2 state is wrapped as w0_2 of its a before it goes into the message.
                    // Every other state is passed as it is.
                    val lastState: e1_2 = if (current is d_2) w0_2(current.a) else current
                    val message = v0_2(receiver as Function2<Any?, Any?, Any?>, reply, lastState, scope.f())
                    val actor = store.l
                    val sent = (actor.d as ja.h_2).g(message)
                    // A ja.m_2 result means the channel is closed. Its cause is thrown, or
                    // ClosedSendChannelException when there is none.
                    if (sent is ja.m_2) {
                        val cause = sent.a
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    // A ja.n_2 send result goes to ib.f_2.h with "Check failed.". Any other result
                    // that is not ja.m_2 counts as delivered.
                    if (sent !is ja.n_2) {
                        // A consumer is launched only when the counter in actor.e goes from 0 to
                        // 1. For example, if two sends happen before any draining, the first reads
                        // 0 and launches e_2(actor, null, 4) on actor.b, and the second reads 1
                        // and launches nothing.
                        if (((actor.e as l8.i_2).b as AtomicInteger).getAndIncrement() == 0) {
                            ha.a0_2.q(actor.b as CoroutineScope, null, e_2(actor, null, 4), 3)
                        }
                        label = 1
                        // If the reply is already available, its value is returned at once without
                        // a resume.
                        output = reply.r(this)
                        if (output === suspended) {
                            output = suspended
                        }
                    } else {
                        ib.f_2.h("Check failed.")
                    }
                }
                return output
            }
            // Id 2 awaits closure of every graph in backend.g one at a time and logs a warning for
            // each whose c yields false. It then calls S(Unit) on the job at devices.a.a.h, sends
            // an x3_2 request on devices.e.e and waits on the request's a. Label 1 resumes inside
            // the loop and label 2 resumes after the final wait.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val iterator: Iterator<*>
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            kotlin.a_2.b(result)
                            return Unit
                        }
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    val graph = argument as d0.v0_2
                    iterator = receiver as Iterator<*>
                    kotlin.a_2.b(result)
                    if (!(result as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $graph!")
                    }
                } else {
                    kotlin.a_2.b(result)
                    val backend = captured as d0.k0_2
                    // backend.g is read while holding backend.f. The loop iterates it only after
                    // that lock is released.
                    val active = synchronized(backend.f) {
                        backend.g
                    }
                    iterator = active.iterator()
                }
                while (iterator.hasNext()) {
                    val graph = iterator.next() as d0.v0_2
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $graph")
                    // The iterator and the current graph are saved before graph.c. Resuming at
                    // label 1 can then log the failed graph and continue with the remaining ones.
                    receiver = iterator
                    argument = graph
                    label = 1
                    val closed = graph.c(this)
                    if (closed === suspended) {
                        return suspended
                    }
                    if (!(closed as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $graph!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val devices = (captured as d0.k0_2).d
                val job: l1_2 = devices.a.a.h
                val unit = Unit
                job.S(unit)
                val request = x3_2()
                val done = request.a
                // If the send returns ja.n_2, the failure is logged and done.S(Unit) is called
                // here, the same call made on job above, before the wait on done.
                if ((devices.e.e as ja.h_2).g(request) is ja.n_2) {
                    Log.e("CXCP", "Camera close all request failed!")
                    done.S(unit)
                }
                receiver = null
                argument = null
                label = 2
                if (done.r(this) === suspended) {
                    return suspended
                }
                output = Unit
                return output
            }
            // Id 3 collects the flow at receiver.e with a d0.m0_2 handler built from 0, the string
            // in argument and captured. It returns Unit once collection ends, directly or at label
            // 1.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    val events: la.e_2 = (receiver as z6.w_2).e as ka.c_2
                    val handler = d0.m0_2(0, argument as String?, captured as d0.p0_2?)
                    label = 1
                    if (events.x(handler, this) === suspended) {
                        return suspended
                    }
                }
                output = Unit
                return output
            }
            // Id 4 calls receiver.a.U with the id string and the captured listener. If that call
            // succeeds, either at once or at label 1, the body returns null. Only an Exception
            // thrown by the call, or raised on resume, reaches the logging below.
            4 -> {
                val listener = captured as d0.j_2
                val cameraId = argument as String?
                val suspended = COROUTINE_SUSPENDED
                // error is the caught Exception. Both branches return on success, so the code
                // after this expression handles failures only.
                val error: Exception = if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    try {
                        kotlin.a_2.b(result)
                        return output
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    kotlin.a_2.b(result)
                    try {
                        val opener = (receiver as k2_2).a
                        label = 1
                        if (opener.U(cameraId, listener) === suspended) {
                            output = suspended
                        }
                        return output
                    } catch (e: Exception) {
                        e
                    }
                }
                Log.w("CXCP", "Failed to open " + c0.r_2.b(cameraId), error)
                val errorCode = e5.k0_2.a(error)
                // listener.b receives a d0.i_2 with y2.CAMERA2_EXCEPTION only when e5.k0_2.a maps
                // the exception to a nonzero code. A code of 0 is logged but not reported to the
                // listener.
                if (errorCode != 0) {
                    listener.b(null, d0.i_2(y2.CAMERA2_EXCEPTION, c0.j_2(errorCode), error, 2))
                }
                e5.k0_2.a(error)
                return output
            }
            // Id 5 puts a fixed prefix in front of plugin.e.f of the list in argument. It then
            // hands plugin, the key in captured and that text to e9.f1_2.a, and returns Unit when
            // that call finishes.
            5 -> {
                val plugin = receiver as e9.f1_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    val encoded = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + plugin.e.f(argument as List<*>?)
                    val key = captured as String?
                    label = 1
                    if (e9.f1_2.a(plugin, key, encoded, this) === suspended) {
                        return suspended
                    }
                }
                output = Unit
                return output
            }
            // Id 6 runs the items in queue.f one job at a time. Each round selects between the
            // next message on queue.e, handled by MultiStepSuspendLambda(queue, null, 8), and
            // completion of the running job, handled by t2_2. After each round, if no job is
            // running, the first pending item is launched. The loop ends when ha.a0_2.o(scope) is
            // false.
            6 -> {
                val queue = captured as cb.i_2
                val pending = queue.f as ArrayDeque<Any?>
                val suspended = COROUTINE_SUSPENDED
                var error: Throwable? = null
                var item: Any? = null
                // Exits through the labelled blocks work as follows. failed logs the error and
                // skips the null assignment, so the error is kept. scopeCancelled logs and exits
                // through finished. jobCancelled logs the item and falls into finished. Each path
                // through finished sets error to null.
                done@ do {
                    finished@ do {
                        jobCancelled@ do {
                            scopeCancelled@ do {
                                failed@ do {
                                    val scope: CoroutineScope
                                    val running: Ref.ObjectRef<Any?>
                                    if (label != 0) {
                                        if (label != 1) {
                                            ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                                            return output
                                        }
                                        running = receiver as Ref.ObjectRef<Any?>
                                        scope = argument as CoroutineScope
                                        try {
                                            kotlin.a_2.b(result)
                                        } catch (e: CancellationException) {
                                            break@scopeCancelled
                                        } catch (e: Throwable) {
                                            error = e
                                            break@failed
                                        }
                                        // A pending item leaves the queue only after its job was
                                        // launched and is not already cancelled. A job that is
                                        // cancelled at launch leaves its item in pending and ends
                                        // the loop. Only one job runs at a time, held in
                                        // running.element.
                                        if (!pending.isEmpty() && running.element == null) {
                                            item = pending.first()
                                            val job: l1_2 = ha.a0_2.d(scope, null, null, e_2(queue, item, null), 3)
                                            if (job.isCancelled()) {
                                                break@jobCancelled
                                            }
                                            pending.removeFirst()
                                            running.element = job
                                        }
                                    } else {
                                        kotlin.a_2.b(result)
                                        scope = argument as CoroutineScope
                                        running = Ref.ObjectRef<Any?>()
                                    }
                                    while (true) {
                                        // When ha.a0_2.o(scope) is false, the body leaves through
                                        // finished with no error.
                                        if (!ha.a0_2.o(scope)) {
                                            break@finished
                                        }
                                        val selected = try {
                                            val select = pa.c_2(Objects.requireNonNull(b))
                                            select.f((queue.e as ja.h_2).o(), MultiStepSuspendLambda(queue, null, 8))
                                            val active = running.element as ha.d0_2?
                                            if (active != null) {
                                                select.f(active.j(), t2_2(running, null, 1))
                                            }
                                            // scope and running are saved before the select may
                                            // suspend. The resume path at label 1 reads them back.
                                            argument = scope
                                            receiver = running
                                            label = 1
                                            if (pa.c_2.f.get(select) is pa.a_2) select.c(this) else select.d(this)
                                        } catch (e: CancellationException) {
                                            break@scopeCancelled
                                        } catch (e: Throwable) {
                                            error = e
                                            break
                                        }
                                        if (selected === suspended) {
                                            return suspended
                                        }
                                        // This is the same launch step as the one after a resume,
                                        // for a select that finishes without suspending.
                                        if (!pending.isEmpty() && running.element == null) {
                                            item = pending.first()
                                            val job: l1_2 = ha.a0_2.d(scope, null, null, e_2(queue, item, null), 3)
                                            if (job.isCancelled()) {
                                                break@jobCancelled
                                            }
                                            pending.removeFirst()
                                            running.element = job
                                        }
                                    }
                                } while (false)
                                Log.e("CXCP", "Encountered exception during processing", error)
                                break@done
                            } while (false)
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            break@finished
                        } while (false)
                        Log.i("CXCP", "Unable to process $item due to Job cancellation")
                    } while (false)
                    error = null
                } while (false)
                // cb.i_2.g always receives the final error. For example, a scope cancellation logs
                // and passes null. An IllegalStateException from the select is logged through
                // failed, passed in and then thrown.
                cb.i_2.g(queue, error)
                if (error != null) {
                    throw error
                }
                return output
            }
            // Id 7 builds a g3.i_2 listener on the channel and registers it through tracker.b.a
            // together with the captured Activity and a t2.c_2. It then suspends in tb.a with
            // g3.j_2(tracker, listener), and returns Unit when that call finishes.
            7 -> {
                val tracker = receiver as g3.b_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    val channel = argument as ja.v_2
                    val listener = g3.i_2(channel, 0)
                    (tracker.b as h3.a_2).a(captured as Activity?, t2.c_2(), listener)
                    val unregister = g3.j_2(tracker, listener)
                    label = 1
                    if (tb.a(channel, unregister, this) === suspended) {
                        return suspended
                    }
                }
                output = Unit
                return output
            }
            // Id 8 sends captured into the channel held in receiver through h. The body returns
            // ja.o_2 wrapping Unit on success, or ja.m_2 of the exception. A Throwable from the
            // send, at either label, is wrapped rather than thrown.
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val outcome: Result<Unit>
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    outcome = try {
                        kotlin.a_2.b(result)
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                } else {
                    kotlin.a_2.b(result)
                    val channel = receiver as ja.h_2
                    val element = captured
                    outcome = try {
                        // The invoke argument is not used by this body, so it is cleared before
                        // the send.
                        argument = null
                        label = 1
                        if (channel.h(element, this) === suspended) {
                            return suspended
                        }
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                // For example, if the send fails with a ClosedSendChannelException, the result is
                // ja.o_2 of ja.m_2 holding that exception.
                val value: Any? = if (outcome.isSuccess) {
                    Unit
                } else {
                    ja.m_2(outcome.exceptionOrNull())
                }
                output = ja.o_2(value)
                return output
            }
            // Id 9 takes the data flow from receiver.c.getData(), waits for ka.g0_2.j of it, and
            // then looks up captured in the g2.b_2 it returns.
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                    loaded = result
                } else {
                    kotlin.a_2.b(result)
                    val data: ka.g_2 = (receiver as k6.b_2).c.getData()
                    label = 1
                    loaded = ka.g0_2.j(data, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // The default in argument is returned when no preferences are loaded, or
                // when the key maps to null.
                val preferences = loaded as g2.b_2?
                if (preferences != null) {
                    output = preferences.c(captured as g2.d_2?)
                    if (output != null) {
                        return output
                    }
                }
                output = argument
                return output
            }
            // Id 10 hands receiver.c and an e9.o0_2 built from the key in argument and the Long in
            // captured to r9_2.a. The body returns whatever that call returns.
            10 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        kotlin.a_2.b(result)
                        outcome = result
                    } else {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    kotlin.a_2.b(result)
                    val store: i_2 = (receiver as k6.b_2).c
                    val update = e9.o0_2(argument as g2.d_2?, captured as Long?, null, 1)
                    label = 1
                    val edited = r9_2.a(store, update, this)
                    // If edited is COROUTINE_SUSPENDED, outcome already equals it. Otherwise
                    // outcome takes edited. Either way the return value is edited itself.
                    if (edited !== outcome) {
                        outcome = edited
                    }
                }
                return outcome
            }
            // Id 11 handles one ka.i0_2 command. START collects upstream into shared and suspends
            // at label 1. STOP does nothing. STOP_AND_RESET_REPLAY_CACHE calls shared.s under
            // shared's monitor. Any other value, null included, calls j6.i_2.e and returns null.
            11 -> {
                val shared = captured as ka.f0_2
                val command = argument as ka.i0_2?
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    when (command) {
                        ka.i0_2.START -> {
                            val upstream = receiver as ka.g_2
                            argument = null
                            label = 1
                            if (upstream.x(shared, this) === suspended) {
                                return suspended
                            }
                        }
                        ka.i0_2.STOP -> {
                        }
                        // The positions passed to shared.s are computed from m(), k_2 and l. For
                        // example, with m() = 10, k_2 = 2 and l = 3, the call is s(12, j, 12, 15).
                        ka.i0_2.STOP_AND_RESET_REPLAY_CACHE -> synchronized(shared) {
                            shared.s(shared.m() + shared.k_2, shared.j, shared.m() + shared.k_2, shared.m() + shared.k_2 + shared.l)
                        }
                        else -> {
                            j6.i_2.e()
                            return output
                        }
                    }
                }
                output = Unit
                return output
            }
            // Id 12 starts upstream collection into shared according to receiver. For ka.j0_2.a it
            // collects at once (label 1). For ka.j0_2.b it first waits in ka.g0_2.i until
            // shared.f() meets i2_2 (label 2), then collects (label 3). For any other value,
            // commands derived from shared.f() are fed to an id 11 block (label 4).
            12 -> {
                val upstream = argument as ka.g_2
                val shared = captured as ka.f0_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        kotlin.a_2.b(result)
                        return Unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                            return output
                        }
                        kotlin.a_2.b(result)
                        return Unit
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    val started = receiver as ka.m0_2?
                    if (started === ka.j0_2.a) {
                        label = 1
                        if (upstream.x(shared, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    if (started !== ka.j0_2.b) {
                        val subscriptions: la.w_2 = shared.f()
                        val commandBlock = ka.l0_2(started, null)
                        val context: CoroutineContext = EmptyCoroutineContext
                        val overflow: BufferOverflow = BufferOverflow.SUSPEND
                        val commands = la.l_2(commandBlock, subscriptions, context, -2, overflow)
                        val filter = r_2(2, null, 5)
                        val distinctCommands: ka.g_2 = ka.g0_2.g(ka.g0_2.g(a5.f_2(commands, filter)))
                        // The block is built with a null completion. Its invoke copies it through
                        // c with the caller's continuation and runs the copy with the command.
                        val commandHandler = CameraSuspendBlock(upstream, shared, null, 11)
                        // label is set to 4 before the collection starts. A resume at 4 returns
                        // Unit, the same as a resume at 3.
                        label = 4
                        val handlerBlock = ka.s_2(commandHandler, null)
                        // Any result from x other than COROUTINE_SUSPENDED becomes Unit, so only a
                        // suspension returns early.
                        var collected = ka.g0_2.e(la.l_2(handlerBlock, distinctCommands, context, -2, overflow), 0).x(la.q_2.a, this)
                        if (collected !== COROUTINE_SUSPENDED) {
                            collected = Unit
                        }
                        if ((if (collected !== COROUTINE_SUSPENDED) Unit else collected) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    val subscriptions: la.w_2 = shared.f()
                    val predicate = i2_2(2, null, 1)
                    label = 2
                    if (ka.g0_2.i(subscriptions, predicate, this) === suspended) {
                        return suspended
                    }
                }
                label = 3
                if (upstream.x(shared, this) === suspended) {
                    return suspended
                }
                output = Unit
                return output
            }
            // Id 13 creates a channel with rb.a from channelFlow's capacity and overflow. It
            // starts the producer block e_2(channelFlow, null, 13) with CoroutineStart.ATOMIC on a
            // ja.v_2, whose context combines the scope with channelFlow.a. It then passes
            // collector and producer to ka.g0_2.h with true.
            13 -> {
                val scope = argument as CoroutineScope?
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    val collector = receiver as ka.h_2
                    val channelFlow = captured as la.e_2
                    val context: CoroutineContext = channelFlow.a
                    val capacity = channelFlow.b
                    // A capacity of -3 becomes -2 before the channel is made. Any other value, for
                    // example 64, passes through unchanged.
                    val produceCapacity = if (capacity == -3) -2 else capacity
                    val overflow: BufferOverflow = channelFlow.c
                    val start = CoroutineStart.ATOMIC
                    val block = e_2(channelFlow, null, 13)
                    val channel: ja.h_2 = rb.a(produceCapacity, overflow, null, 4)
                    val producerContext: CoroutineContext = ha.a0_2.r(scope, context)
                    val producer = ja.v_2(producerContext, channel)
                    producer.h0(start, producer, block)
                    argument = null
                    label = 1
                    val emitted = ka.g0_2.h(collector, producer, true, this)
                    if ((if (emitted !== COROUTINE_SUSPENDED) Unit else emitted) === suspended) {
                        return suspended
                    }
                }
                output = Unit
                return output
            }
            // Id 14 handles one emitted camera list. When source.h is false it only logs. After
            // the first emission it passes the list to source.c. On the first emission it awaits
            // pa_2.a of source.a() instead. A null list fails at the !! before any of these
            // checks.
            14 -> {
                val firstEmission = captured as Ref.BooleanRef
                val source = receiver as u.g0_2
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    kotlin.a_2.b(result)
                    // firstEmission is cleared here if the query suspended, or in the else branch
                    // if the query finished at once. A first emission that arrives while
                    // monitoring is stopped leaves the flag true.
                    firstEmission.element = false
                } else {
                    kotlin.a_2.b(result)
                    val cameras = argument as List<*>?
                    Log.d("PipePresenceSrc",
                            "Flow emitted new camera set: " + cameras!!.joinToString())
                    if (!source.h.get()) {
                        Log.d("PipePresenceSrc",
                                "Ignoring camera update because monitoring is stopped.")
                    } else if (!firstEmission.element) {
                        source.c(cameras, null)
                    } else {
                        Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                        val query: n5.a_2 = source.a()
                        label = 1
                        if (pa_2.a(query, this) === suspended) {
                            return suspended
                        }
                        firstEmission.element = false
                    }
                }
                output = Unit
                return output
            }
            // Id 15 reports to callback exactly once. It reports success after v3_2.a handles the
            // Intent, and failure with any Throwable that is not a CancellationException from the
            // load or the handling. A CancellationException is rethrown without calling callback.
            15 -> {
                val callback = argument as g9.a1_2
                val handler = receiver as v3_2
                val suspended = COROUTINE_SUSPENDED
                var failure: Throwable? = null
                // break@reported skips the failure report. Breaking out of failed, or leaving the
                // handling try through its catch, reaches the failure call with failure set.
                reported@ do {
                    failed@ do {
                        val intent: Any? = if (label != 0) {
                            if (label != 1) {
                                ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                                return output
                            }
                            try {
                                kotlin.a_2.b(result)
                                result
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                failure = e
                                break@failed
                            }
                        } else {
                            kotlin.a_2.b(result)
                            try {
                                // The intent is loaded by block MultiStepSuspendLambda run on handler.e,
                                // then handled by v3_2.a on the calling context.
                                val dispatcher = handler.e as CoroutineDispatcher
                                val block = MultiStepSuspendLambda(handler, captured as Map<*, *>?, null, 12)
                                label = 1
                                val loaded = ha.a0_2.z(dispatcher, block, this)
                                if (loaded === suspended) {
                                    return suspended
                                }
                                loaded
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                failure = e
                                break@failed
                            }
                        }
                        try {
                            v3_2.a(handler, intent as Intent?)
                            callback.invoke(Result.success(Unit))
                            break@reported
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            failure = e
                        }
                    } while (false)
                    // failure is non-null here because every path that reaches this call assigns
                    // it first.
                    callback.invoke(Result.failure<Unit>(failure!!))
                } while (false)
                output = Unit
                return output
            }
            // Id 16 calls c on z.v_2.m(receiver) with the list in argument and the z.a1_2 in
            // captured. It then awaits the returned deferred through ha.o_2.r and returns its
            // value, or COROUTINE_SUSPENDED.
            16 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        kotlin.a_2.b(result)
                        outcome = result
                    } else {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    kotlin.a_2.b(result)
                    // The cast requires the returned ha.d0_2 to be an ha.o_2.
                    val deferred: ha.d0_2 = z.v_2.m(receiver as z.v_2).c(argument as List<*>?, captured as z.a1_2?)
                    label = 1
                    val value = (deferred as ha.o_2).r(this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                return outcome
            }
            // Id 17 is the same as id 16, but calls g with the z.a_2 in argument and the map in
            // captured.
            17 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        kotlin.a_2.b(result)
                        outcome = result
                    } else {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    kotlin.a_2.b(result)
                    val deferred: ha.d0_2 = z.v_2.m(receiver as z.v_2).g(argument as z.a_2?, captured as Map<*, *>?)
                    label = 1
                    val value = (deferred as ha.o_2).r(this)
                    if (value !== outcome) {
                        outcome = value
                    }
                }
                return outcome
            }
            else -> {
                // Every other id calls mutex.c(this) on queue.c, polls queue.e until it is empty
                // and discards each element, and calls mutex.e(null) in finally. queue and mutex
                // are saved so that resuming at label 1 can drain.
                val suspended = COROUTINE_SUSPENDED
                val queue: z.q0
                val mutex: qa.b_2
                if (label != 0) {
                    if (label != 1) {
                        ib.f_2.h("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    queue = argument as z.q0
                    mutex = receiver as qa.b_2
                    kotlin.a_2.b(result)
                } else {
                    kotlin.a_2.b(result)
                    queue = captured as z.q0
                    mutex = queue.c
                    receiver = mutex
                    argument = queue
                    label = 1
                    if (mutex.c(this) === suspended) {
                        return suspended
                    }
                }
                try {
                    // Drains the queue while holding the lock.
                    while (!queue.e.isEmpty()) {
                        queue.e.poll() as z.o0_2?
                    }
                } finally {
                    // Being in finally, e(null) runs even when poll or the cast throws.
                    mutex.e(null)
                }
                output = Unit
                return output
            }
        }
    }

    /**
     * Each id casts p1 to the type its body expects and p2 to the continuation, copies this block
     * through c, and starts the copy with g(Unit). The expected type is a CoroutineScope for most
     * ids, a ka.h_2 for 0, a ja.v_2 for 7, a ka.i0_2 for 11 and a List for 14. This instance never
     * runs, so each call gets its own label and saved locals.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (c(p1 as ka.h_2?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        1 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        2 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        3 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        4 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        5 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        6 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        7 -> (c(p1 as ja.v_2?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        8 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        9 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        10 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        11 -> (c(p1 as ka.i0_2?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        12 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        13 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        14 -> (c(p1 as List<*>?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        15 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        16 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        17 -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
        else -> (c(p1 as CoroutineScope?, p2 as Continuation<*>?) as CameraSuspendBlock).g(Unit)
    }
}
