package kotlin.jvm.internal

class s_2 {
    @JvmField
    var a: Any? = null
}
