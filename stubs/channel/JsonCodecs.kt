// Stand-in for the Flutter host's JSON method codec; the stand-in messenger passes values as they are.
package channel

class JsonCodecs private constructor() {
    companion object {
        @JvmField val INSTANCE = JsonCodecs()
    }
}
