package components

import providers.ValueProvider

// A provider that is given its delegate once; until then it answers null.
class OneShotProvider(@JvmField var handler: Any?) : ValueProvider {
    @Volatile @JvmField var delegate: ValueProvider = EMPTY

    override fun get(): Any? = delegate.get()

    companion object {
        @JvmField val EMPTY = ValueProvider { null }
    }
}
