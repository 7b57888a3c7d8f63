package x9

typealias l_2 = Function1<Any?, Any?>
