/*
 * The key alone picks the entry: an existing one is returned even if it is not of type, and
 * factory runs only when the key is absent.
 */
package viewmodel

import androidx.lifecycle.ViewModelStore

/** Gives the store's view model under the key, made by the factory and stored on first use. */
class ViewModelLookup(@JvmField val store: ViewModelStore, @JvmField val factory: (Class<*>) -> Any) {
    fun get(type: Class<*>, key: String): Any = store.map.getOrPut(key) { factory(type) }
}
