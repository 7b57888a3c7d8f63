package f2

/** The shared empty set. */
object l_2 {
    @JvmField
    val a: Set<Any?> = emptySet()
}
