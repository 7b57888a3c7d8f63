// Stand-in for androidx.lifecycle's ViewModelStore: view models kept by key.
package androidx.lifecycle

class a1_2 {
    @JvmField val map = HashMap<String, Any>()
}
