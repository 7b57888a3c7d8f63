package x9

/** A suspend block of one argument as kotlinx starts it: invoke(receiver, continuation). */
typealias p_2 = Function2<Any?, Any?, Any?>
