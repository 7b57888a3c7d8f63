package ja

/** A failed channel operation. */
open class n_2
