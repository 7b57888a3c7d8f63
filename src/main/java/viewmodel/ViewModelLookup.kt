package viewmodel

import androidx.lifecycle.a1_2

/** Gives the store's view model under the key, made by the factory and stored on first use. */
class ViewModelLookup(@JvmField val store: a1_2, @JvmField val factory: (Class<*>) -> Any) {
    fun get(type: Class<*>, key: String): Any = store.map.getOrPut(key) { factory(type) }
}
