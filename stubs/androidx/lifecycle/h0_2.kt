// Stand-in for androidx's ProcessLifecycleOwner: started (a) and resumed (b) counts, pause (c) and stop (d) sent.
package androidx.lifecycle

class h0_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = LifecycleRegistry(this)
}
