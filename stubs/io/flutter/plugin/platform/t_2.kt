// Stand-in for a Flutter platform view wrapper: e records each visibility/state flag it gets.
package io.flutter.plugin.platform

class t_2 {
    @JvmField val flags = ArrayList<Boolean>()

    fun e(flag: Boolean) {
        flags.add(flag)
    }
}
