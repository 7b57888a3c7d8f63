package ja

/** A channel operation on a closed channel, with the close cause. */
class m_2(@JvmField val a: Throwable?) : n_2()
