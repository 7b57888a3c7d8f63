/*
 * Tests MultiTypeHandler, one class whose constructors mostly take an integer kind plus values it
 * keeps as primary and secondary. Each of its methods serves one of those setups: key events over
 * a channel, binder calls, ciphers, event streams, results, providers, registrar discovery,
 * reflective construction, action modes, typefaces, a cross-process lock, id allocation, task
 * completion, loaders and flow collection. Each test builds the handler with only the
 * collaborators one method needs and checks what that method does to them.
 */
package app.util

import access.AccessResult
import access.AccessResult.*
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.os.*
import android.view.*
import androidx.lifecycle.*
import api.CallTracker
import app.util.MultiTypeHandler as MTH
import bridge.Bridge
import channel.*
import channel.Messenger
import cipher.ShortCipher
import client.*
import com.google.android.gms.tasks.Task
import compat.*
import components.*
import data.DataRecord
import fonts.FontResult
import flow.FailingCollector
import guard.*
import java.io.*
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.Executor
import javax.crypto.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import messaging.Relay
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import platform.ResultHandler
import result.*
import scheduling.*
import storage.*
import support.SupportActionMode
import tasks.TaskSource

@RunWith(RobolectricTestRunner::class)
class MultiTypeHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun keyEvent() {
        val (bus, sent) = Messenger() to ArrayList<Map<*, *>>()
        // Replies handled=true to the first message and null afterwards, so the answers show that
        // a null reply counts as not handled.
        bus.setMessageHandler("k") { m, r -> sent.add(m as Map<*, *>); r.reply(if (sent.size == 1) mapOf("handled" to true) else null) }
        val h = MTH(Bridge(Relay(bus, "k"), 0))
        val answers = ArrayList<Boolean>()
        // Actions 0, 1 and 2 are down, up and multiple. Only the first two are sent, as keydown
        // and keyup, and the third is answered false without a message. The keyCode 29 is the
        // value of KEYCODE_A.
        for (a in 0..2) h.onKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_A)) { answers.add(it) }
        assertEquals(listOf(true, false, false), answers)
        assertEquals(listOf("keydown", "keyup", 29, "a"), sent.map { it["type"] } + sent[0]["keyCode"] + sent[0]["character"])
    }

    @Test
    fun accept() {
        val got = ArrayList<Any?>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Reads the call in the order the proxy writes it: interface token, a callback
                // binder, an int, a string and a trailing binder.
                data.enforceInterface("s")
                return got.addAll(listOf(code, data.readStrongBinder(), data.readInt(), data.readString(), data.readStrongBinder()))
            }
        }
        val source = TaskSource()
        MTH(2, Request("r"), ClientCall()).accept(ClientImpl(ServiceProxy(remote, "s")), source)
        // With the callback binder removed, the rest is code 2, int 1, the request's "r" and a
        // null trailing binder. The callback binder wraps the same TaskSource that was given to
        // accept.
        assertEquals(listOf(2, 1, "r", null), got.minus(got[1]))
        assertSame(source, (got[1] as CallbackBinder).source)
    }

    @Test
    fun cipher() {
        // Two ciphers with separate AES keys. The loop shows which one can decrypt each result: 64
        // bytes are sealed with short and 65 bytes with long.
        val (short, long) = List(2) { ShortCipher("AES/ECB/PKCS5Padding", KeyGenerator.getInstance("AES").generateKey()) }
        for ((n, c) in listOf(64 to short, 65 to long)) {
            val sealed = MTH(3, long, short).doCipher(Cipher.ENCRYPT_MODE, ByteArray(n))
            assertArrayEquals(ByteArray(n), c.doCipher(Cipher.DECRYPT_MODE, sealed))
        }
    }

    @Test
    fun eventStream() {
        val h = MTH(3)
        val items = listOf(mapOf(1 to 1), mapOf(2 to 2))
        (h.primary as ArrayList<Any?>).addAll(items)
        val got = ArrayList<Any?>()
        val sink = EventOutput { got.add(it) }
        h.flushPending(sink)
        assertTrue(got == items && (h.primary as List<*>).isEmpty() && h.secondary === sink)
        h.onCancel()
        assertNull(h.secondary)
    }

    @Test
    fun handleResult() {
        val (ok, bad) = List(2) { ResultHandler() }
        val relay = Relay(null, null)
        // With no error, the result value reaches the ResultHandler together with the relay. With
        // an error, the handler receives the error.
        MTH(3, ok, relay).handleResult(ResultValue(1), null)
        MTH(3, bad, relay).handleResult(ResultValue(1), ResultError("no"))
        assertTrue(ok.value!!.value == 1 && ok.relay === relay)
        assertEquals("no", bad.error!!.message)
    }

    @Test
    fun provider() {
        val (store, second) = EventStore() to providers.ValueProvider { 0 }
        // get() builds an Uploader from the two providers: the second supplies the event store,
        // the first is kept as source, and the clock is the default.
        val u = MTH(3, second, providers.ValueProvider { store }).get() as Uploader
        assertEquals(listOf(21, 20, Clocks.DEFAULT, store, second), listOf(u.first.kind, u.second.kind, u.clock, u.eventStore, u.source))
    }

    @Test
    fun componentRegistrars() {
        val p = "com.google.firebase.components"
        val marker = "$p.ComponentRegistrar"
        // Only a metadata key with the components prefix whose value is the registrar marker
        // counts, so the empty value and the other prefix are ignored.
        shadowOf(ctx.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = ctx.packageName
            name = javaClass.name
            metaData = Bundle().apply { putString("$p:a.B", marker); putString("$p:c.D", ""); putString("x:e.F", marker) }
        })
        // The service is named after ServiceInfo's own class, because javaClass inside apply
        // refers to the receiver. A binding for ServiceInfo therefore finds it, and one for String
        // finds nothing.
        val found = { c: Class<*> -> MTH(3, ServiceBinding(c), ctx).getComponentRegistrars().map { (it as registry.RegistrarEntry).name } }
        assertEquals(listOf("a.B"), found(ServiceInfo::class.java))
        assertTrue(found(String::class.java).isEmpty())
    }

    class Fields(val set: EnumSet<AccessResult>, val s: Map<String, Int>, val i: Map<Int, Int>, val l: List<String>)

    private fun make(t: Type, unsafe: Boolean = false, f: AccessResult = ALLOW) =
        MTH(3, arrayListOf(f), HashMap<Any?, Any?>()).createInstance(types.TypeInfo(t), unsafe)!!

    private fun failure(t: Type, f: AccessResult = ALLOW) =
        assertThrows(IllegalStateException::class.java) { make(t, false, f).construct() }.message!!

    @Test
    fun createInstance() {
        val f = Fields::class.java.declaredFields.associate { it.name to it.genericType }
        // The generic field type picks the collection. An EnumSet type gives an empty set of that
        // enum, a String-keyed map gives OrderedMap, an Int-keyed map gives LinkedHashMap, and a
        // list gives ArrayList.
        assertEquals(EnumSet.noneOf(AccessResult::class.java), make(f["set"]!!).construct())
        val made = listOf("s", "i", "l").map { make(f[it]!!).construct()!!.javaClass }
        assertEquals(listOf(construct.OrderedMap::class.java, LinkedHashMap::class.java, ArrayList::class.java), made)
        assertEquals("", make(StringBuilder::class.java).construct().toString())
        // A BLOCK_ALL filter makes reflective construction fail with an "Unable to invoke"
        // message, and an interface fails with a message starting "Interfaces". Both failures
        // surface only when construct is called.
        assertTrue(failure(java.util.Collections::class.java, BLOCK_ALL).startsWith("Unable to invoke"))
        assertTrue(failure(Runnable::class.java).startsWith("Interfaces"))
        // With unsafe set, Integer, which has no no-argument constructor, can still be created.
        assertTrue(make(Integer::class.java, true).construct() is Int)
        val creators = MTH(3, arrayListOf(ALLOW), hashMapOf<Any?, Any?>(String::class.java to 1))
        // When the creators map has an entry for the type, createInstance itself throws
        // UnsupportedOperationException, before any construct call.
        assertThrows(UnsupportedOperationException::class.java) { creators.createInstance(types.TypeInfo(String::class.java), false) }
    }

    @Test
    fun actionMode() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val delegate = ActivityDelegate(activity.window, View(activity))
        delegate.modeView = View(activity)
        val seen = ArrayList<Any?>()
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(m: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(m: ActionMode, menu: Menu) = seen.add(menu)
            override fun onActionItemClicked(m: ActionMode, item: MenuItem) = true
            override fun onDestroyActionMode(m: ActionMode) { seen.add(m) }
        }
        val relay = Relay(activity, callback)
        val h = MTH(3, delegate, relay)
        val menu = android.widget.PopupMenu(activity, delegate.contentRoot).menu
        val handle = SupportActionMode(menu)
        // Preparing twice hands the callback the same wrapper, which wraps the given menu.
        // Destroying passes the relay's wrapper for the handle and leaves a mode animator set on
        // the delegate.
        repeat(2) { assertTrue(h.prepareActionMode(handle, menu)) }
        assertTrue(seen[0] === seen[1] && (seen[0] as menu.MenuWrapper).menu === menu)
        h.destroyActionMode(handle)
        assertTrue(seen[2] === relay.wrap(handle) && delegate.modeAnimator != null)
    }

    @Test
    fun typefaceResult() {
        val got = ArrayList<Any?>()
        val font: (Typeface?, Int) -> Unit = { t, s -> got.addAll(listOf(t, s)) }
        // The executor runs inline, so each FontResult reaches the bridge callback at once as its
        // typeface and status. Status -3 arrives with a null typeface.
        MTH(3, Executor { it.run() }, Bridge(font, 0)).apply { onTypefaceResult(FontResult(0, Typeface.DEFAULT)); onTypefaceResult(FontResult(-3, null)) }
        assertEquals(listOf(Typeface.DEFAULT, 0, null, -3), got)
    }

    @Test
    fun crossProcessLock() {
        // The lock is exclusive: a second acquire while it is held returns null, and after release
        // it can be acquired again.
        val lock = MTH.acquireCrossProcessLock(ctx)!!
        assertNull(MTH.acquireCrossProcessLock(ctx))
        lock.releaseCrossProcessLock()
        MTH.acquireCrossProcessLock(ctx)!!.releaseCrossProcessLock()
    }

    @Test
    fun getOrCreateId() {
        val h = MTH(21)
        val ids = (h.primary as android.util.SparseIntArray).apply { put(20, 0) }
        // The lambda supplies the key. Value 15 is given id 0 and value 30 id 1, and both are
        // stored in the primary array next to the preset 20 to 0.
        assertEquals(listOf(0, 1), listOf(15, 30).map { v -> h.getOrCreateId(ctx) { v } })
        assertEquals(listOf(0, 0, 1), listOf(15, 20, 30).map { ids.get(it) })
    }

    @Test
    fun onComplete() {
        val (tracker, source) = CallTracker() to TaskSource()
        tracker.pendingSources += source
        // Completing the task removes its source from the tracker's pending set.
        MTH(tracker, source).onComplete(Task<Any>())
        assertTrue(tracker.pendingSources.isEmpty())
    }

    @Test
    fun toStringAndLoader() {
        assertEquals("{a=1}", MTH(8, null, hashMapOf("a" to 1)).toString())
        val store = ViewModelStore()
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val h = MTH(owner, store)
        // For a LifecycleOwner and a store, toString names the LoaderManager with hashes and the
        // owner's class. The loader view model comes from the store, so two handlers on one store
        // share it.
        assertTrue(h.toString().matches(Regex("LoaderManager\\{[0-9a-f]+ in MultiTypeHandlerTest\\$\\S+\\{[0-9a-f]+}}")))
        assertTrue(h.secondary is loader.LoaderViewModel && h.secondary === MTH(owner, store).secondary)
    }

    @Test
    fun collect() = runBlocking<Unit> {
        val (out, causes) = List(2) { ArrayList<Any?>() }
        // The completion action records the collector's class and the cause. On normal completion
        // it emits 3 downstream, which is why 3 follows 1 and 2.
        val action = ops.CompletionAction { c, e -> causes.addAll(listOf(c.javaClass, e)); if (e == null) c.emit(3) }
        MTH(15, action, flowOf(1, 2)).collect { out.add(it) }
        val boom = IOException()
        // An upstream exception reaches the action through a FailingCollector and is still thrown
        // to the caller.
        assertSame(boom, runCatching { MTH(15, action, flow<Any?> { throw boom }).collect { } }.exceptionOrNull())
        assertEquals(listOf(CheckedCollector::class.java, null, FailingCollector::class.java, boom), causes)
        val failed = runCatching { MTH(15, ops.CompletionAction { _, _ -> error("action") }, flow<Any?> { throw boom }).collect { } }
        // If the action itself throws, its exception is the one thrown, with the upstream
        // exception attached as suppressed.
        assertEquals(listOf("action", boom), failed.exceptionOrNull()!!.let { listOf(it.message) + it.suppressed })
        // Kind 16 passes the upstream failure to the error handler after the emitted 4, instead of
        // throwing. Kind 17 stops once the transform returns false for 6, so 7 never arrives.
        MTH(16, handlers.ErrorHandler { _, e -> out.add(e) }, SharedState(flow { emit(4); throw boom }, 1)).collect { out.add(it) }
        MTH(17, ops.EmitTransform { c, v -> c.emit(v); v != 6 }, SharedState(flowOf(5, 6, 7), 1)).collect { out.add(it) }
        assertEquals(listOf(1, 2, 3, 4, boom, 5, 6), out)
    }

    @Test
    fun constructors() {
        assertTrue(MTH(ctx).primary is LocalStore && MTH(ctx).secondary === SharedState.instance)
        // The binder's descriptor picks the messenger. IMessenger yields a platform Messenger as
        // primary, the compat descriptor a CompatMessenger as secondary, and any other descriptor
        // throws RemoteException.
        val binder = { d: String -> MTH(Binder().apply { attachInterface(null, d) }) }
        assertTrue(binder("android.os.IMessenger").primary is android.os.Messenger)
        assertTrue(binder("com.google.android.gms.iid.IMessengerCompat").secondary is ipc.CompatMessenger)
        assertThrows(RemoteException::class.java) { binder("x") }
        val bus = Messenger()
        for ((kind, name) in listOf(29 to "flutter/platform_views_2", 1 to "flutter/localization")) {
            val c = MTH(bus, kind)
            // Answers the host call with the handler's primary channel, so its codec can be
            // inspected. Only kind 29 uses the standard codec.
            c.secondary = Messenger.Handler { _, r -> r.reply(c.primary) }
            var reply: Any? = null
            HostChannel(bus, name).invoke(name, null) { reply = it }
            assertEquals(kind == 29, (reply as NamedChannel).codec === StandardCodecs.INSTANCE)
        }
        assertTrue((MTH(work.WorkProcessor()).secondary as MTH).secondary is LinkedHashMap<*, *>)
        // of() keeps the DataRecord as secondary and its list as primary.
        val of = MTH.of(DataRecord(listOf(1)))
        assertTrue(of.secondary is DataRecord && of.primary == listOf(1))
    }
}
