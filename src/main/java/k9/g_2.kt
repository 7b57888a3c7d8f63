package k9

typealias g_2 = kotlin.collections.ArrayDeque<Any?>
