package j9

typealias g_2<A, B> = Pair<A, B>
