// Stand-in for androidx.lifecycle's LifecycleOwner.
package androidx.lifecycle

interface u_2
