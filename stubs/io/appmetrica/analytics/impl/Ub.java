// Stand-in for an AppMetrica analytics handler: records each call it takes.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class Ub {
    public final List<Object> calls = new ArrayList<>();

    public static void a(Ub handler, Y value) {
        handler.calls.add(value);
    }
}
