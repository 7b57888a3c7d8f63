package k9

object u_2 {
    @JvmStatic
    fun c(vararg pairs: Pair<Any?, Any?>): Map<Any?, Any?> = mapOf(*pairs)
}
