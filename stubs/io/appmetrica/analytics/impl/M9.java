// Stand-in for an AppMetrica analytics handler: records each call it takes.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class M9 {
    public final List<Object> calls = new ArrayList<>();

    public static void a(sg handler, Ag value) {
        handler.calls.add(value);
    }

    public static void a(M9 handler, sg value) {
        handler.calls.add(value);
    }
}
