package kotlin.jvm.internal

class t_2 {
    @JvmField
    var a: Any? = null
}
