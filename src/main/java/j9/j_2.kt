package j9

typealias j_2 = Lazy<Any?>
