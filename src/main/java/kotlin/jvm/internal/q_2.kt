package kotlin.jvm.internal

class q_2 {
    @JvmField
    var a: Boolean = false
}
