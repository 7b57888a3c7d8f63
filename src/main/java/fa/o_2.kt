package fa

object o_2 {
    @JvmStatic
    fun h(s: String, prefix: String, ignoreCase: Boolean): Boolean = s.startsWith(prefix, ignoreCase)
}
