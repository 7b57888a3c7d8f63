// Stand-in for an AppMetrica deferred call: a records that it ran.
package io.appmetrica.analytics.impl

class e_2 {
    @JvmField var calls = 0

    fun a() {
        calls++
    }
}
