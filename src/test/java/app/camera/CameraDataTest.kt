/*
 * Exercises the camera module's data layer under Robolectric: a store read through a flow and
 * changed by suspending updates, a key-value preferences wrapper and its list-encoding plugin,
 * channel send results, flow sharing strategies, channel-backed flows, window layout streams and
 * the share call that builds chooser intents. Most tests drive suspending code from runBlocking
 * and collect flows into bounded channels, so each emitted value can be awaited in order. Stores
 * and sharing coroutines are started in one class-level scope whose Job is never cancelled, so
 * their background work can outlive a single test. The private helpers wrap the bridge calls so
 * each test reads as plain suspend calls.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o9.ContinuationBridge.suspendOrReturn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraDataTest {
    /**
     * Shared by every store and sharing coroutine the tests start; launches in it that name no
     * dispatcher use Dispatchers.Default, and since nothing cancels this Job, work started here
     * keeps running after a test returns.
     */
    private val scope = CoroutineScope(Job())

    /**
     * Polls the condition every 5 ms and gives up after 5 s with a timeout exception, so a
     * condition that never holds fails the test instead of hanging it.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(5000) { while (!check()) delay(5) }

    /**
     * Wraps the store's getData result with ka.g0_2.k so it can be collected; each call reads from
     * the same store object.
     */
    private fun data(store: i_2) = ka.g0_2.k(store.getData())

    /**
     * Passes the update lambda, wrapped by e5.r9_2.B, together with the current continuation to
     * store.a and returns what that call produces; the first test expects it to be the updated
     * value.
     */
    private suspend fun update(store: j0_2, f: suspend (Any?) -> Any?) = suspendOrReturn { store.a(e5.r9_2.B(f), it) }

    /**
     * Returns whatever f throws, or null if it finishes; it catches Throwable, so a cancellation
     * or timeout is also returned rather than failing the test at this point.
     */
    private suspend fun fails(f: suspend () -> Unit): Throwable? = try {
        f()
        null
    } catch (e: Throwable) {
        e
    }

    @Test
    fun readsStoreThenLaterUpdates() = runBlocking {
        val written = ArrayList<Any?>()
        // The write lambda records every value written; the later check expects only "b", so the
        // first read of "a" is never written back.
        val store = j0_2(scope, { "a" }, { written.add(it) })
        val seen = Channel<Any?>(10)
        // Collection runs as a child of runBlocking and pushes into a channel of capacity 10, so
        // the test can receive values one at a time without the collector waiting on each unread
        // value.
        val job = launch { data(store).collect { seen.send(it) } }
        assertEquals("a", seen.receive())
        // The update maps "a" to "b"; the expected sequence is the update call returning "b", the
        // running collector then seeing "b", and a separate read afterwards also giving "b".
        assertEquals("b", update(store) { "$it".replace("a", "b") })
        assertEquals("b", seen.receive())
        assertEquals(listOf<Any?>("b"), written)
        assertEquals("b", data(store).first())
        job.cancel()
        // A store whose read lambda throws is expected to hand that IOException to the collector
        // waiting for its first value instead of emitting anything.
        assertTrue(fails { data(j0_2(scope, { throw IOException("x") }, {})).first() } is IOException)
        // After this message goes to store.h, the store's flow is expected to complete at once
        // with no elements.
        store.h.u(u0_2(null))
        assertEquals(emptyList<Any?>(), data(store).toList())
        var resumed: Result<Any?>? = null
        // Setting label to 9 resumes the block at a state it has no step for; the expected outcome
        // is a failed Result carrying the standard coroutine error, passed to the given completion
        // rather than thrown to the caller.
        CameraSuspendBlock(store, Continuation<Any?>(EmptyCoroutineContext) { resumed = it }, 0).apply { label = 9 }.resumeWith(Result.success(Unit))
        assertEquals("call to 'resume' before 'invoke' with coroutine", resumed!!.exceptionOrNull()!!.message)
    }

    @Test
    fun updateOnClosedActorThrows() = runBlocking {
        val store = j0_2(scope, { 1 }, {})
        // Closing the channel at l.d.k without a cause makes a later update fail with the kotlinx
        // closed-send message; closing it with a cause, as below, surfaces that cause's own
        // message instead.
        store.l.d.k.close()
        assertEquals("Channel was closed normally", fails { update(store) { 2 } }?.message)
        val other = j0_2(scope, { 1 }, {})
        other.l.d.k.close(IOException("gone"))
        assertEquals("gone", fails { update(other) { 2 } }?.message)
    }

    @Test
    fun preferencesGetSetRemoveAndCheck() = runBlocking {
        // The read lambda starts the store with a new g2.b_2, so every key first reads as the
        // default passed to a.
        val prefs = k6.b_2(j0_2(scope, { g2.b_2() }, {}))
        val k = g2.d_2("k")
        // Nothing is stored yet, so a returns the default 5; after b stores 7 under the same key,
        // the same call returns 7.
        assertEquals(5L, prefs.a(k, 5L))
        prefs.b(k, 7L)
        prefs.b(g2.d_2("j"), 1L)
        assertEquals(7L, prefs.a(k, 5L))
        // With k and j stored, e is expected to give false for {k}, true for {k, z} and true for
        // the empty set.
        assertEquals(false, prefs.e(setOf("k")))
        assertEquals(true, prefs.e(setOf("k", "z")))
        assertEquals(true, prefs.e(emptySet<Any?>()))
        // d removes only the listed keys, so k falls back to its default 0 while j keeps 1;
        // passing null afterwards also clears j.
        prefs.d(listOf("k"))
        assertEquals(0L, prefs.a(k, 0L))
        assertEquals(1L, prefs.a(g2.d_2("j"), 0L))
        prefs.d(null)
        assertEquals(0L, prefs.a(g2.d_2("j"), 0L))
    }

    @Test
    fun sharedPreferencesPluginStoresListAndRemoves() = runBlocking {
        val store = j0_2(scope, { g2.b_2() }, {})
        val plugin = e9.f1_2(store)
        plugin.b("l", listOf("x", "y"))
        // The list is stored under l as one string: a fixed prefix followed by plugin.e.f applied
        // to the same list, which the comparison rebuilds.
        val stored = (data(store).first() as g2.b_2).c(g2.d_2("l"))
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + plugin.e.f(listOf("x", "y")), stored)
        val legacy = e9.f_2(RuntimeEnvironment.getApplication())
        legacy.a().edit().putString("k", "v").commit()
        // For a key written directly into a(), c is expected to return true, and afterwards a() no
        // longer contains that key.
        assertEquals(true, legacy.c("k"))
        assertEquals(false, legacy.a().contains("k"))
    }

    @Test
    fun sendOnChannelWrapsOutcome() {
        // A buffer of 1 lets the first p succeed with no receiver waiting; C then returns that
        // element, 1.
        val channel = ja.h_2(Channel(1))
        assertEquals(Unit, (channel.p(1) as ja.o_2).b)
        assertEquals(1, channel.C())
        // Once the channel is closed with a cause, p is expected to return an o_2 whose b is an
        // m_2 holding that same IOException, rather than throwing.
        channel.k.close(IOException("closed"))
        val failed = (channel.p(2) as ja.o_2).b as ja.m_2
        assertTrue(failed.a is IOException)
    }

    /**
     * Runs CameraSuspendBlock case 12 as a suspend lambda on the class scope, so sharing goes on
     * while the test body moves ahead; the cast needs the unchecked suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun share(started: ka.m0_2, upstream: ka.g_2, shared: ka.f0_2) =
        scope.launch { (CameraSuspendBlock(started, upstream, shared, null, 12) as suspend CoroutineScope.() -> Unit)(this) }

    @Test
    fun sharingStrategies() = runBlocking {
        val eager = ka.f0_2(3)
        // Replay size 3 with the first strategy: the upstream of 1, 2, 3 is collected with no
        // subscriber at all, so the replay cache fills on its own.
        share(ka.j0_2.a, ka.g0_2.w(flowOf(1, 2, 3)), eager)
        until { eager.k.replayCache == listOf(1, 2, 3) }
        // starts counts upstream collections across both shares below, since they use the same
        // flow; each collection emits the current count and then suspends until cancelled.
        var starts = 0
        val upstream = ka.g0_2.w(flow {
            starts++
            emit(starts)
            awaitCancellation()
        })
        val whileSubscribed = ka.f0_2(1)
        // With m0_2(0, 0) nothing starts before a subscriber: after 50 ms starts is still 0, the
        // first subscriber sees 1, the replay cache empties once it leaves, and the next
        // subscriber restarts the upstream and sees 2.
        share(ka.m0_2(0, 0), upstream, whileSubscribed)
        delay(50)
        assertEquals(0, starts)
        assertEquals(1, ka.g0_2.k(whileSubscribed).first())
        until { whileSubscribed.k.replayCache.isEmpty() }
        assertEquals(2, ka.g0_2.k(whileSubscribed).first())
        val lazy = ka.f0_2(1)
        // The second strategy also waits: 50 ms later starts is still 2, and the first subscriber
        // triggers the third collection and sees 3.
        share(ka.j0_2.b, upstream, lazy)
        delay(50)
        assertEquals(2, starts)
        assertEquals(3, ka.g0_2.k(lazy).first())
    }

    @Test
    fun channelFlowProducesEveryElement() = runBlocking {
        // The producer receives a ja.v_2 and sends 1 to 3 through its k channel; collection must
        // return all three in order, and a producer's IOException must reach the collector.
        val block: suspend (Any?) -> Unit = { p -> for (i in 1..3) (p as ja.v_2).k.send(i) }
        assertEquals(listOf<Any?>(1, 2, 3), ka.g0_2.k(ka.c_2(block, capacity = -3)).toList())
        val failing: suspend (Any?) -> Unit = { throw IOException("producer") }
        assertTrue(fails { ka.g0_2.k(ka.c_2(failing)).toList() } is IOException)
    }

    @Test
    fun windowLayoutsUntilCollectionEnds() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val backend = h3.a_2()
        val seen = Channel<Any?>(10)
        // Collected on Dispatchers.Default; the waits expect backend.d() to read 1 while the flow
        // is collected and 0 again after the job is cancelled.
        val job = launch(Dispatchers.Default) { ka.g0_2.k(g3.b_2(backend).a(activity)).collect { seen.send(it) } }
        until { backend.d() == 1 }
        // A layout pushed to the backend for this activity is expected to arrive unchanged at the
        // collector.
        backend.c(activity, "L1")
        assertEquals("L1", seen.receive())
        job.cancel()
        until { backend.d() == 0 }
    }

    /**
     * Runs one share call with Dispatchers.Unconfined and returns the result given to the callback
     * plus the intent nested in the chooser; result!! requires the callback to have run before
     * runBlocking returns.
     */
    private fun shared(call: Map<String, Any?>): Pair<Result<*>, Intent?> = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        var result: Result<*>? = null
        n.v3_2(app, null, Dispatchers.Unconfined).c(call) { result = it as Result<*> }
        val chooser = shadowOf(app).nextStartedActivity
        result!! to chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
    }

    @Test
    fun shareTextAndFiles() {
        // Text and uri are given together; the expected send intent carries the uri as EXTRA_TEXT,
        // and the blank title adds no EXTRA_TITLE.
        val (ok, text) = shared(mapOf("text" to "hi", "uri" to "https://x", "subject" to "s", "title" to " "))
        assertTrue(ok.isSuccess)
        assertEquals(Intent.ACTION_SEND, text!!.action)
        assertEquals("text/plain", text.type)
        assertEquals("https://x", text.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("s", text.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(false, text.hasExtra(Intent.EXTRA_TITLE))
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Each file holds its own name, so a.png is 5 bytes; each stream must read back that
        // content, report the name and size 5 in its first two columns, and keep the given MIME
        // type.
        val files = listOf("a.png", "b.jpg").map { File(dir, it).apply { writeText(it) }.path }
        val (_, images) = shared(mapOf("paths" to files, "mimeTypes" to listOf("image/png", "image/jpeg")))
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images!!.action)
        assertEquals("image/*", images.type)
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val streams = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf(listOf("a.png", "a.png", 5L, "image/png"), listOf("b.jpg", "b.jpg", 5L, "image/jpeg")), streams.map { u ->
            resolver.query(u, null, null, null, null)!!.use { listOf(resolver.openInputStream(u)!!.reader().readText(), it.apply { moveToFirst() }.getString(0), it.getLong(1), resolver.getType(u)) }
        })
        File(RuntimeEnvironment.getApplication().cacheDir, "x.txt").writeText("x")
        // Replacing the name with an encoded ../x.txt points outside the shared files, and opening
        // that URI must throw SecurityException even though x.txt exists in the cache directory.
        assertTrue(runCatching { resolver.openInputStream(Uri.parse("${streams[0]}".replace("a.png", "..%2Fx.txt"))) }.exceptionOrNull() is SecurityException)
        assertTrue(images.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("*/*", shared(mapOf("paths" to files, "mimeTypes" to listOf("image/png", "text/plain"))).second!!.type)
        // A single path yields ACTION_SEND instead of ACTION_SEND_MULTIPLE.
        val (one, single) = shared(mapOf("paths" to files.take(1), "mimeTypes" to listOf("image/png")))
        assertTrue(one.isSuccess)
        assertEquals(Intent.ACTION_SEND, single!!.action)
        // A file under the directory returned by g must be refused with IllegalArgumentException,
        // and an empty path list must also give a failed result.
        val inside = File(n.v3_2(RuntimeEnvironment.getApplication(), null).g(), "c.txt").apply { parentFile!!.mkdirs(); writeText("c") }
        assertTrue(shared(mapOf("paths" to listOf(inside.path))).first.exceptionOrNull() is IllegalArgumentException)
        assertTrue(shared(mapOf("paths" to emptyList<String>())).first.isFailure)
    }
}
