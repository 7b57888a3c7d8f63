// Stand-in for the Flutter host's standard method codec; the stand-in messenger passes values as they are.
package channel

class StandardCodecs private constructor() {
    companion object {
        @JvmField val INSTANCE = StandardCodecs()
    }
}
