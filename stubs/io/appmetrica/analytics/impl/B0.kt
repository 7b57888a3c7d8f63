// Stand-in for an AppMetrica deferred call: o records that it ran.
package io.appmetrica.analytics.impl

class B0 {
    @JvmField var calls = 0

    fun o() {
        calls++
    }
}
