/*
 * Groups the local store's context and options, an empty entry type, and SharedState. SharedState
 * is a Flow whose collect casts source to a Flow and forwards the collector to it. instance stays
 * null until set.
 */
package storage

import android.content.Context
import availability.ApiOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStore(@JvmField val context: Context, @JvmField val options: ApiOptions)

class StoreEntry

/**
 * Kind 0 is the process-wide state built on the application context (instance). Any other kind wraps
 * a flow in source, and collecting it collects that flow.
 */
class SharedState(@JvmField val source: Any?, @JvmField val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) = (source as Flow<Any?>).collect(collector)

    companion object {
        @JvmField var instance: SharedState? = null
    }
}
