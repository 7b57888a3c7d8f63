package webview

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to an instance shared with Dart, queued once the instance is collected. */
class IdentifiedWeakReference(instance: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(instance, queue)
