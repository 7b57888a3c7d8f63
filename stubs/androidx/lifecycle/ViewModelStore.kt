// Stand-in for androidx.lifecycle's ViewModelStore: view models kept by key.
package androidx.lifecycle

class ViewModelStore {
    @JvmField val map = HashMap<String, Any>()
}
