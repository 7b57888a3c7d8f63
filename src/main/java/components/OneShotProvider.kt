/*
 * get reads the volatile delegate on each call, so another thread's assignment shows up at the
 * next get; EMPTY is one instance shared by all.
 */
package components

import consumers.ValueConsumer
import providers.ValueProvider

// A provider that is given its delegate once; until then it answers null, and then its handler gets the delegate.
class OneShotProvider(@JvmField var handler: ValueConsumer?) : ValueProvider {
    @Volatile @JvmField var delegate: ValueProvider = EMPTY

    override fun get(): Any? = delegate.get()

    companion object {
        @JvmField val EMPTY = ValueProvider { null }
    }
}
