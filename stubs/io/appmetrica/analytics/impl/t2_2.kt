// Stand-in for an AppMetrica deferred call: a records that it ran on the given instance.
package io.appmetrica.analytics.impl

class t2_2 {
    @JvmField var calls = 0

    companion object {
        @JvmStatic
        fun a(target: t2_2) {
            target.calls++
        }
    }
}
