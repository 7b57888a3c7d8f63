/*
 * Keeps two untyped slots, primary and secondary, whose contents depend on the integer kind chosen
 * at construction; a constructor fills the slots for its kind, and each interface method or helper
 * later casts them back to the types that kind stored. The class therefore serves many unrelated
 * jobs: key event relaying, binder calls, cipher dispatch, event buffering, object instantiation
 * for a reflective deserializer, action mode callbacks, font results, a file-based cross-process
 * lock, availability caching and flow collection. A method must only be called on a handler built
 * for the matching kind, since otherwise its casts throw ClassCastException. toString and collect
 * are the methods that switch on kind themselves.
 */
package app.util

import access.AccessResult
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import api.CallTracker
import api.Extras
import api.RemoteInvocation
import availability.ApiOptions
import availability.AvailabilityChecker
import base.ApiFeature
import base.BaseClient
import base.Guards
import binder.Parcels
import binder.ProxyBase
import bridge.Bridge
import channel.EventOutput
import channel.EventStreamHandler
import channel.JsonCodecs
import channel.NamedChannel
import channel.StandardCodecs
import cipher.LongCipher
import cipher.ShortCipher
import client.CallbackBinder
import client.ClientCall
import client.ClientImpl
import client.Request
import client.ServiceProxy
import codec.Codec
import collection.ArrayCache
import com.google.android.gms.tasks.Task
import compat.ActivityDelegate
import compat.FadeListener
import components.ServiceBinding
import config.Options
import construct.AccessChecker
import construct.CollectionFactory
import construct.EnumFactory
import construct.FailingFactory
import construct.InstanceFactory
import construct.OrderedMap
import construct.Types
import coroutines.DefaultScope
import coroutines.Jobs
import coroutines.WorkScope
import crypto.ByteCipher
import data.DataRecord
import delivery.TaskRunnable
import errors.Errors
import executor.CallbackExecutor
import factory.ReflectiveFactory
import failure.FailureRunnable
import flow.FailingCollector
import flow.StreamOps
import flow.ValueCollector
import flow.ValueStream
import fonts.FontResult
import forwarding.ForwardingCollector
import guard.AbortSignal
import guard.CheckedCollector
import handlers.ErrorHandler
import inject.InstanceSource
import ipc.CompatMessenger
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException
import keyboard.KeyEventCallback
import keyboard.KeyEventResponder
import kotlin.coroutines.coroutineContext
import loader.LoaderViewModel
import menu.MenuImpl
import menu.MenuWrapper
import messaging.Relay
import ops.CompletionAction
import ops.EmitTransform
import platform.ResultHandler
import provider.ValueProvider
import reflection.ReflectionUtil
import registry.RegistrarEntry
import result.ResultCallback
import result.ResultError
import result.ResultValue
import scheduling.Clocks
import scheduling.EventStore
import scheduling.Uploader
import storage.LocalStore
import storage.SharedState
import storage.StoreEntry
import support.MessageBus
import support.SupportActionMode
import sync.Signals
import tasks.CompletionListener
import tasks.TaskSource
import text.CharacterCombiner
import types.TypeInfo
import upstream.Upstream
import util.Checks
import util.ReplyAdapter
import viewmodel.ViewModelLookup
import views.Views
import work.WorkListener
import work.WorkProcessor

/**
 * The kind passed here is never checked against the slots, so every secondary constructor below
 * passes its own fixed kind and then assigns primary and secondary itself; the boolean only lets
 * this signature differ from the other constructors.
 */
class MultiTypeHandler(primary: Any?, secondary: Any?, @JvmField val kind: Int, @Suppress("UNUSED_PARAMETER") marker: Boolean) : Binding, ValueProvider, EventStreamHandler, ByteCipher, WorkListener, ResultCallback, KeyEventResponder, ValueStream, CompletionListener, RemoteInvocation {
    /**
     * Meaning depends on kind: for example a Bridge for kind 14, a SparseIntArray for kind 21, a
     * FileChannel for kind 27.
     */
    @JvmField var primary: Any? = primary
    /**
     * Second slot, paired with primary by kind: for example a CharacterCombiner for kind 14, an
     * AvailabilityChecker for kind 21, a FileLock for kind 27.
     */
    @JvmField var secondary: Any? = secondary

    /**
     * Builds the default slot contents for kinds that take no other arguments; a kind not listed
     * below gets a fresh ArrayList in primary, which flushPending uses as its pending queue.
     */
    constructor(kind: Int) : this(null, null, kind, false) {
        when (kind) {
            5 -> {
                // A lock paired with an insertion-ordered map; the WorkProcessor constructor
                // creates one of these as its token holder.
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            6 -> {
            }
            21 -> {
                val checker = AvailabilityChecker.INSTANCE
                // This version-to-result table and the checker are the pair that getOrCreateId
                // reads.
                primary = SparseIntArray()
                secondary = checker
            }
            24 -> {
                primary = Intent(Intent.ACTION_VIEW)
                secondary = Extras(16)
            }
            else -> {
                primary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Kind 1 pairs a LocalStore with the process-wide SharedState, which is created at most once.
     */
    constructor(context: Context) : this(null, null, 1, false) {
        val options = ApiOptions.DEFAULT
        this.primary = LocalStore(context, options)
        // Locking on the SharedState class keeps two constructors running at once from each
        // creating an instance; the application context is used so no shorter-lived context is
        // kept in the singleton.
        synchronized(SharedState::class.java) {
            if (SharedState.instance == null) {
                SharedState.instance = SharedState(context.applicationContext, 0)
            }
            this.secondary = SharedState.instance
        }
    }

    /**
     * Kind 13 wraps the binder in exactly one of two messenger types, chosen by its interface
     * descriptor; the slot that is not used stays null.
     */
    constructor(binder: IBinder) : this(null, null, 13, false) {
        val interfaceDescriptor: String? = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = Messenger(binder)
            this.secondary = null
            return
        }
        // Any descriptor other than the standard messenger or the compat messenger is logged and
        // rejected with RemoteException, so the caller never gets a handler whose slots are both
        // null.
        if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
            throw RemoteException()
        } else {
            this.secondary = CompatMessenger(binder)
            this.primary = null
        }
    }

    /**
     * Kind 19 stores the key in secondary and the entry in primary.
     */
    constructor(key: String, entry: StoreEntry, options: Options) : this(null, null, 19, false) {
        this.secondary = key
        this.primary = entry
    }

    /**
     * Kind 20 is used by onComplete, which removes this source from the tracker's pending set; the
     * tracker must not be null.
     */
    constructor(tracker: CallTracker, source: TaskSource) : this(null, null, 20, false) {
        this.primary = source
        this.secondary = Objects.requireNonNull(tracker)
    }

    /**
     * Kind 14 is the key event handler: onKeyEvent uses the combiner to merge dead keys into
     * characters and sends the result through the bridge.
     */
    constructor(bridge: Bridge) : this(null, null, 14, false) {
        this.secondary = CharacterCombiner(2)
        this.primary = bridge
    }

    /**
     * Kind 7 keeps the processor with a new kind-5 handler, that is, a lock and an ordered map.
     */
    constructor(processor: WorkProcessor) : this(null, null, 7, false) {
        val tokens = MultiTypeHandler(5)
        this.primary = processor
        this.secondary = tokens
    }

    /**
     * Kind 22 fetches the LoaderViewModel from the store under a key built from the class's
     * canonical name, so repeated lookups on the same store return the same instance; toString
     * prints the owner for this kind.
     */
    constructor(owner: LifecycleOwner, store: ViewModelStore) : this(null, null, 22, false) {
        this.primary = owner
        val lookup = ViewModelLookup(store, LoaderViewModel.FACTORY)
        val canonicalName = LoaderViewModel::class.java.canonicalName
        if (canonicalName != null) {
            this.secondary = lookup.get(LoaderViewModel::class.java, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName) as LoaderViewModel
        } else {
            Checks.fail("Local and anonymous classes can not be ViewModels")
            throw NullPointerException()
        }
    }

    /**
     * Registers this handler on a named channel of the bus: kind 29 uses the platform-views
     * channel with the standard codec, and any other kind uses the localization channel with the
     * JSON codec.
     */
    constructor(bus: MessageBus, kind: Int) : this(null, null, kind, false) {
        when (kind) {
            29 -> {
                val handler = Bridge(this, 20)
                val namedChannel = NamedChannel(bus, "flutter/platform_views_2", StandardCodecs.INSTANCE, null)
                // primary is assigned before the handler is set, so the channel is already stored
                // by the time it can deliver calls to the bridge.
                this.primary = namedChannel
                namedChannel.setHandler(handler)
            }
            else -> {
                val handler = Bridge(this, 17)
                val namedChannel = NamedChannel(bus, "flutter/localization", JsonCodecs.INSTANCE, null)
                this.primary = namedChannel
                namedChannel.setHandler(handler)
            }
        }
    }

    /**
     * Generic constructor with arguments in reverse slot order: the second argument goes to
     * secondary and the third to primary, as of() relies on.
     */
    constructor(kind: Int, second: Any?, first: Any?) : this(null, null, kind, false) {
        this.secondary = second
        this.primary = first
    }

    /**
     * Kind 23 holds the scope with an empty signal set.
     */
    constructor(scope: WorkScope) : this(null, null, 23, false) {
        val defaultScope = DefaultScope.INSTANCE
        this.primary = scope
        this.secondary = Signals.NONE
    }

    /**
     * Both animation constructors use kind 18; a view Animation sits in primary with secondary
     * null, while an Animator is wrapped in an AnimatorSet in secondary with primary null, so
     * whichever slot is non-null shows which variant this is.
     */
    constructor(animation: Animation) : this(null, null, 18, false) {
        this.primary = animation
        this.secondary = null
    }

    constructor(animator: Animator) : this(null, null, 18, false) {
        this.primary = null
        val set = AnimatorSet()
        this.secondary = set
        set.play(animator)
    }

    /**
     * Turns a key event into a map message for the relay and passes the reply back to the callback
     * through two ReplyAdapter layers.
     */
    override fun onKeyEvent(event: KeyEvent, callback: KeyEventCallback) {
        val action = event.action
        val isKeyUp = action != 0
        // Action 0 becomes keydown and action 1 becomes keyup; any other action is reported
        // unhandled at once and no message is sent.
        if (action != 0 && action != 1) {
            callback.onHandled(false)
            return
        }
        // The combiner is fed on both key down and key up, so a dead key pressed first can change
        // the character reported for the next key.
        val character = (this.secondary as CharacterCombiner).combine(event.unicodeChar)
        val bridge = this.primary as Bridge
        val reply = ReplyAdapter(callback, 24)
        val relay = bridge.target as Relay
        val message = HashMap<String, Any>()
        message["type"] = if (isKeyUp) "keyup" else "keydown"
        message["keymap"] = "android"
        message["flags"] = event.flags
        // plainCodePoint is the character with no meta keys applied, while codePoint uses the
        // event's current meta state.
        message["plainCodePoint"] = event.getUnicodeChar(0)
        message["codePoint"] = event.unicodeChar
        message["keyCode"] = event.keyCode
        message["scanCode"] = event.scanCode
        message["metaState"] = event.metaState
        message["character"] = character.toString()
        message["source"] = event.source
        message["deviceId"] = event.deviceId
        message["repeatCount"] = event.repeatCount
        relay.send(message, ReplyAdapter(reply, 29))
    }

    /**
     * Sends the request to the remote service: it writes a callback binder that completes the
     * given task source, then the request parcelable, then a null binder, and transacts with code
     * 2.
     */
    override fun accept(client: Any?, result: Any?) {
        val call = this.primary as ClientCall
        val taskSource = result as TaskSource
        val baseClient: BaseClient = client as ClientImpl
        val callbackBinder = CallbackBinder(call, taskSource, 1)
        val proxy: ProxyBase = baseClient.getService() as ServiceProxy
        val request = this.secondary as Request
        val parcel = proxy.obtainData()
        val version = Parcels.VERSION
        parcel.writeStrongBinder(callbackBinder)
        Parcels.writeParcelable(parcel, request)
        parcel.writeStrongBinder(null)
        proxy.transact(2, parcel)
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, ShortBufferException::class)
    override fun doCipher(mode: Int, data: ByteArray): ByteArray {
        // Payloads of up to 64 bytes go to the short cipher, so a 64-byte array uses ShortCipher
        // and a 65-byte array uses LongCipher.
        if (data.size <= 64) {
            return (this.primary as ShortCipher).doCipher(mode, data)
        }
        return (this.secondary as LongCipher).doCipher(mode, data)
    }

    /**
     * Sends every buffered event to the new sink in insertion order, empties the buffer, then
     * keeps the sink in secondary.
     */
    override fun flushPending(sink: EventOutput) {
        val pending = this.primary as ArrayList<Any?>
        val size = pending.size
        var i = 0
        while (i < size) {
            val item = pending[i]
            i++
            sink.send(item as Map<*, *>)
        }
        pending.clear()
        this.secondary = sink
    }

    /**
     * On success finishes the handler with the value and the relay in primary; on error hands the
     * error to ResultHandler.fail and does not use the relay.
     */
    override fun handleResult(value: ResultValue, error: ResultError?) {
        val handler = this.secondary as ResultHandler
        if (error == null) {
            handler.finish(value, this.primary as Relay)
        } else {
            ResultHandler.fail(handler, error)
        }
    }

    /**
     * Builds a new Uploader on each call; the event store is pulled from the primary source now,
     * while the secondary source is passed on unresolved.
     */
    override fun get(): Any {
        val first = Codec(21)
        val second = Codec(20)
        val store = (this.primary as InstanceSource).get()
        val source = this.secondary as InstanceSource
        val eventStore = store as EventStore
        val clock = Clocks.DEFAULT
        return Uploader(first, second, clock, eventStore, source)
    }

    /**
     * Returns one RegistrarEntry per registrar class name declared in the service's metadata, and
     * an empty list if the package manager, service info or metadata cannot be read.
     */
    fun getComponentRegistrars(): ArrayList<Any?> {
        var list = ArrayList<Any?>()
        val binding = this.secondary as ServiceBinding
        val context = this.primary as Context
        val serviceClass = binding.serviceClass as Class<*>
        var bundle: BaseBundle? = null
        try {
            val packageManager: PackageManager? = context.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                // Asks for the service's info, whose metadata bundle is read below; a missing
                // component throws NameNotFoundException, which is only logged.
                val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, serviceClass), 128)
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", "${serviceClass.toString()} has no service info.")
                } else {
                    bundle = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        val names: List<*>
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            names = Collections.EMPTY_LIST
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in bundle.keySet()) {
                // A metadata entry counts only if its value is the registrar marker string and its
                // key has the prefix; substring(31) removes that prefix, which is 31 characters
                // long, leaving the registrar class name.
                if ("com.google.firebase.components.ComponentRegistrar" == bundle.get(key) && key.startsWith("com.google.firebase.components:")) {
                    found.add(key.substring(31))
                }
            }
        }
        for (name in names as List<String>) {
            list.add(RegistrarEntry(name, 0))
        }
        return list
    }

    /**
     * Picks how to construct values of a type, trying in order: registered creators, enum
     * collections, a no-args constructor, default collection and map types, and finally a
     * reflective factory on the raw class.
     */
    fun createInstance(typeInfo: TypeInfo, allowUnsafe: Boolean): InstanceFactory? {
        val type = typeInfo.type
        val rawType = typeInfo.rawType
        val instanceCreators = this.primary as HashMap<Any?, Any?>
        val creator = instanceCreators[type]
        var collectionFactory: CollectionFactory? = null
        // A creator registered for the exact type or for its raw type makes this method raise an
        // error and return null rather than build a factory.
        if (creator != null) {
            Errors.raise()
            return null
        }
        if (instanceCreators[rawType] != null) {
            Errors.raise()
            return null
        }
        val enumFactory = when {
            // EnumSet subtypes get enum factory variant 1; only EnumMap itself, not its
            // subclasses, gets variant 0.
            EnumSet::class.java.isAssignableFrom(rawType) -> EnumFactory(type, 1)
            rawType == EnumMap::class.java -> EnumFactory(type, 0)
            else -> null
        }
        if (enumFactory != null) {
            return enumFactory
        }
        // The filter result chosen from the list in secondary decides below whether constructors
        // may be made accessible or used at all.
        val filterResult = Types.filterResult(this.secondary as ArrayList<*>)
        // Abstract classes and interfaces skip the constructor search and move on to the
        // collection and map defaults.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            var factory: InstanceFactory? = null
            if (declaredConstructor != null) {
                val allow = AccessResult.ALLOW
                // Outside ALLOW, a constructor that the checker finds inaccessible fails, and
                // under BLOCK_ALL a non-public constructor fails even if accessible; the returned
                // factory reports the error only when used.
                if (filterResult != allow && (!AccessChecker.INSTANCE.canAccess(null, declaredConstructor) || (filterResult == AccessResult.BLOCK_ALL && !Modifier.isPublic(declaredConstructor.modifiers)))) {
                    factory = FailingFactory("Unable to invoke no-args constructor of " + rawType + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.", 0)
                } else {
                    var failure: String? = null
                    // setAccessible is only tried under ALLOW; other filter results use the
                    // constructor as it is.
                    if (filterResult == allow) {
                        val accessor = ReflectionUtil.ACCESSOR
                        try {
                            declaredConstructor.isAccessible = true
                        } catch (e: Exception) {
                            failure = "Failed making constructor '" + ReflectionUtil.describe(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.message + ReflectionUtil.troubleshootingNote(e)
                        }
                    }
                    if (failure != null) {
                        factory = FailingFactory(failure, 1)
                    } else {
                        factory = ReflectiveFactory(declaredConstructor, 7)
                    }
                }
            }
            if (factory != null) {
                return factory
            }
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Each test asks whether the declared type is a supertype of a default class: List or
            // Collection get an ArrayList, Set gets a LinkedHashSet, SortedSet a TreeSet and Queue
            // an ArrayDeque; the first match wins.
            if (rawType.isAssignableFrom(ArrayList::class.java)) {
                collectionFactory = CollectionFactory(5)
            } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                collectionFactory = CollectionFactory(6)
            } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                collectionFactory = CollectionFactory(7)
            } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                collectionFactory = CollectionFactory(8)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // The ordered map is only used when the key type is String or not given
            var useOrderedMap = false
            if (rawType.isAssignableFrom(OrderedMap::class.java)) {
                useOrderedMap = true
                if (type is ParameterizedType) {
                    val actualTypeArguments = type.actualTypeArguments
                    // With no type arguments the ordered map is kept; Map<String, Int> keeps it,
                    // while Map<Int, String> falls through to the LinkedHashMap check.
                    if (actualTypeArguments.isEmpty() || Types.rawTypeOf(actualTypeArguments[0]) != String::class.java) {
                        useOrderedMap = false
                    }
                }
            }
            if (useOrderedMap) {
                collectionFactory = CollectionFactory(0)
            } else if (rawType.isAssignableFrom(LinkedHashMap::class.java)) {
                collectionFactory = CollectionFactory(1)
            } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                collectionFactory = CollectionFactory(2)
            } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                collectionFactory = CollectionFactory(3)
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                collectionFactory = CollectionFactory(4)
            }
        }
        if (collectionFactory != null) {
            return collectionFactory
        }
        // Interfaces and abstract classes that matched no default type end here with a descriptive
        // failing factory.
        val error = getInstantiationError(rawType)
        if (error != null) {
            return FailingFactory(error, 2)
        }
        if (!allowUnsafe) {
            return FailingFactory("Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.", 3)
        }
        // The last resort builds from the raw class without a usable constructor, and needs both
        // allowUnsafe and a filter result of ALLOW.
        if (filterResult != AccessResult.ALLOW) {
            return FailingFactory("Unable to create instance of " + rawType + "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection.", 4)
        }
        return ReflectiveFactory(rawType, 8)
    }

    /**
     * Tells the wrapped callback that the mode ended, then clears the delegate's mode state: a
     * pending popup show is cancelled and the mode view is faded out.
     */
    fun destroyActionMode(handle: SupportActionMode) {
        val relay = this.primary as Relay
        val modeCallback = relay.delegate as ActionMode.Callback
        modeCallback.onDestroyActionMode(relay.wrap(handle))
        val delegate = this.secondary as ActivityDelegate
        if (delegate.modePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showModeRunnable)
        }
        if (delegate.modeView != null) {
            // Any running animation on the mode view is cancelled before the fade-out starts, so
            // two animators never fight over its alpha; the FadeListener runs when the fade ends.
            val previous = delegate.modeAnimator
            if (previous != null) {
                previous.cancel()
            }
            val animator = Views.animate(delegate.modeView)
            animator.alpha(0.0f)
            delegate.modeAnimator = animator
            animator.setListener(FadeListener(this, 2))
        }
        // The delegate forgets the mode before insets are requested again and afterModeChange
        // runs, so both see the activity with no action mode.
        delegate.actionMode = null
        val view: View = delegate.contentRoot
        val registry = Views.registry
        view.requestApplyInsets()
        delegate.afterModeChange()
    }

    /**
     * Requests new insets, then lets the wrapped callback prepare the mode with a platform Menu
     * that wraps the given menu.
     */
    fun prepareActionMode(handle: SupportActionMode, menu: Menu): Boolean {
        val view: View = (this.secondary as ActivityDelegate).contentRoot
        val registry = Views.registry
        view.requestApplyInsets()
        val relay = this.primary as Relay
        val modeCallback = relay.delegate as ActionMode.Callback
        val mode = relay.wrap(handle)
        val menuCache = relay.menuCache as ArrayCache
        // Wrappers are cached per menu, so repeated prepare calls for the same menu pass the same
        // MenuWrapper instance to the callback.
        val cached = menuCache[menu]
        val converted: Menu
        if (cached != null) {
            converted = cached as Menu
        } else {
            val wrapper = MenuWrapper(relay.context as Context, menu as MenuImpl)
            menuCache[menu] = wrapper
            converted = wrapper
        }
        return modeCallback.onPrepareActionMode(mode, converted)
    }

    /**
     * Status 0 posts the typeface to the bridge; any other status posts a failure with that
     * status, and both go through the executor in secondary.
     */
    fun onTypefaceResult(fontResult: FontResult) {
        val executor = this.secondary as CallbackExecutor
        val bridge = this.primary as Bridge
        val status = fontResult.status
        if (status == 0) {
            val typeface = fontResult.typeface
            executor.execute(TaskRunnable(20, bridge, typeface))
        } else {
            executor.execute(FailureRunnable(bridge, status))
        }
    }

    /**
     * Kind 27 counterpart of acquireCrossProcessLock: releases the lock first, then closes its
     * channel, and only logs an IOException from either step.
     */
    fun releaseCrossProcessLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Returns the availability result for the feature's minimum version, caching it in the
     * SparseIntArray that the kind-21 constructor created.
     */
    fun getOrCreateId(context: Context, feature: ApiFeature): Int {
        Guards.checkNotNull(context)
        Guards.checkNotNull(feature)
        val minVersion = feature.minVersion()
        val cached: Int
        val versions = this.primary as SparseIntArray
        synchronized(versions) {
            // -1 marks a version with no cached result yet.
            cached = versions.get(minVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        val results = this.primary as SparseIntArray
        synchronized(results) {
            // A zero result stored for a higher version is reused
            var result = 0
            var index = 0
            while (true) {
                if (index >= results.size()) {
                    result = -1
                    break
                }
                val key = results.keyAt(index)
                // Example: with {30: 0} stored and minVersion 20, key 30 is higher and holds 0, so
                // 0 is returned and stored for 20 without calling the checker; with an empty table
                // the checker runs.
                if (key > minVersion && results.get(key) == 0) {
                    break
                }
                index++
            }
            if (result == -1) {
                result = (this.secondary as AvailabilityChecker).check(context, minVersion)
            }
            // Whatever is chosen, including a result from the checker, is stored for minVersion so
            // the next call for that version returns at the cached check above.
            results.put(minVersion, result)
            return result
        }
    }

    /**
     * Cancellation only drops the reference in secondary.
     */
    override fun onCancel() {
        this.secondary = null
    }

    /**
     * When the task finishes, its source is removed from the tracker's pending set whether the
     * task succeeded or failed.
     */
    override fun onComplete(task: Task<*>) {
        (this.secondary as CallTracker).pendingSources.remove(this.primary as TaskSource)
    }

    override fun toString(): String {
        when (this.kind) {
            // Kind 8 prints the map held in primary.
            8 -> return (this.primary as HashMap<*, *>).toString()
            // Kind 22 prints, for example, LoaderManager{1a2b in MainActivity{3c4d}}, with
            // identity hash codes in hex.
            22 -> {
                val sb = StringBuilder(128)
                sb.append("LoaderManager{")
                sb.append(java.lang.Integer.toHexString(System.identityHashCode(this)))
                sb.append(" in ")
                val owner = this.primary as LifecycleOwner?
                if (owner == null) {
                    sb.append("null")
                } else {
                    var simpleName = owner.javaClass.simpleName
                    // Anonymous classes have an empty simple name, so the binary name is cut after
                    // its last dot; for example a.b.Foo$1 gives Foo$1.
                    if (simpleName.isEmpty()) {
                        simpleName = owner.javaClass.name
                        val lastIndexOf = simpleName.lastIndexOf('.')
                        if (lastIndexOf > 0) {
                            simpleName = simpleName.substring(lastIndexOf + 1)
                        }
                    }
                    sb.append(simpleName)
                    sb.append('{')
                    sb.append(java.lang.Integer.toHexString(System.identityHashCode(owner)))
                }
                sb.append("}}")
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Collection differs by kind: 15 runs a completion action after the upstream finishes, 16
     * routes failures to an error handler, and any other kind forwards values through an emit
     * transform.
     */
    override suspend fun collect(collector: ValueCollector) {
        when (this.kind) {
            15 -> {
                // The completion action gets the failure if the upstream throws, else runs with a checked collector
                val action = this.secondary as CompletionAction
                try {
                    (this.primary as Upstream).collect(collector)
                } catch (e: Throwable) {
                    // The failure is passed to the action along with a collector that rejects
                    // emissions, and the original exception is rethrown afterwards.
                    StreamOps.invokeSafely(FailingCollector(e), action, e)
                    throw e
                }
                // On normal completion the action may emit through a checked collector bound to
                // this coroutine's context, and it is released even if the action throws.
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    action.run(checkedCollector, null)
                } finally {
                    checkedCollector.release()
                }
            }
            16 -> {
                val state = this.primary as SharedState
                // A failure caught from the shared state is passed to the error handler in
                // secondary along with the downstream collector; without a failure nothing more
                // happens.
                val failure = StreamOps.catchFailure(state, collector)
                if (failure != null) {
                    (this.secondary as ErrorHandler).handle(collector, failure)
                }
            }
            else -> {
                val state = this.primary as SharedState
                val forwarding = ForwardingCollector(2, this.secondary as EmitTransform, collector)
                try {
                    state.collect(forwarding)
                } catch (e: AbortSignal) {
                    // Only an AbortSignal raised by this forwarding collector ends collection
                    // quietly, and then only if the coroutine is still active; signals from other
                    // collectors propagate.
                    if (e.owner !== forwarding) {
                        throw e
                    }
                    Jobs.ensureActive(coroutineContext)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun of(record: DataRecord): MultiTypeHandler {
            // Creates a kind-0 handler with the record in secondary and its wrapped payload in
            // primary.
            return MultiTypeHandler(0, record, Converters.wrap(record.payload()))
        }

        @JvmStatic
        fun getInstantiationError(type: Class<*>): String? {
            val modifiers = type.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.name
            }
            if (!Modifier.isAbstract(modifiers)) {
                return null
            }
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.name + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class"
        }

        @JvmStatic
        fun acquireCrossProcessLock(context: Context): MultiTypeHandler? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            return try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel!!.lock()
                // Kind 27 keeps the channel in primary and the lock in secondary, which is where
                // releaseCrossProcessLock looks for them.
                MultiTypeHandler(channel, lock, 27, false)
            } catch (e: Throwable) {
                // IOException, Error and OverlappingFileLockException are logged, and whatever was
                // acquired is released before null is returned; any other throwable propagates.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                try {
                    // The lock is released before the channel is closed, and a failure in either
                    // step is ignored so that the other step still runs.
                    lock?.release()
                } catch (e2: IOException) { }
                try {
                    channel?.close()
                } catch (e2: IOException) { }
                null
            }
        }
    }
}
