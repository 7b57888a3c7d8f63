/*
 * Types for tracking and running remote calls.
 */
package api

import tasks.TaskSource

/** The task sources of calls still waiting for their result. */
class CallTracker {
    /**
     * Through the synchronized wrapper, single adds and removes are atomic, but iterating needs a
     * lock on the set.
     */
    @JvmField val pendingSources: MutableSet<TaskSource> = java.util.Collections.synchronizedSet(HashSet())
}

typealias Extras = android.os.Bundle

/** A call to run on a connected client; the result side completes when the answer comes. */
interface RemoteInvocation {
    fun accept(client: Any?, result: Any?)
}
