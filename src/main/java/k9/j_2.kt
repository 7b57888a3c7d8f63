package k9

object j_2 {
    /** joinToString with the defaults (mask 63). */
    @JvmStatic
    fun v(items: Iterable<*>?, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, truncated: CharSequence?, mask: Int): String =
        items!!.joinToString(separator ?: ", ", prefix ?: "", postfix ?: "", truncated = truncated ?: "...")

    @JvmStatic
    fun F(items: Iterable<*>): List<Any?> = items.toList()
}
