// Stand-in for AppMetrica's deferred initializer: records the calls that reach it.
package io.appmetrica.analytics.impl

import android.content.Context

class y1_2 {
    @JvmField val calls = ArrayList<String>()

    fun b(context: Context, config: io.appmetrica.analytics.AppMetricaConfig) {
        calls.add("b")
    }

    fun e() {
        calls.add("e")
    }

    companion object {
        @JvmField val staticCalls = ArrayList<List<Any?>>()

        @JvmStatic
        fun a(args: Array<Any?>) {
            staticCalls.add(args.toList())
        }
    }
}
