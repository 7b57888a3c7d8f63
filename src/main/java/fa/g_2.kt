package fa

object g_2 {
    @JvmStatic
    fun p(s: CharSequence): Boolean = s.isBlank()
}
