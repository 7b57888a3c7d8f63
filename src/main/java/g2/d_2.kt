package g2

/** A preferences key named [a]. */
data class d_2(@JvmField val a: String)
