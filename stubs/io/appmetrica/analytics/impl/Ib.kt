// Stand-in for an AppMetrica deferred call: a records that it ran on the given instance.
package io.appmetrica.analytics.impl

class Ib {
    @JvmField var calls = 0

    companion object {
        @JvmStatic
        fun a(target: Ib) {
            target.calls++
        }
    }
}
