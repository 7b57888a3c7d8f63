// Stand-in for AppMetrica's id-sync handler: records each request it is given.
package io.appmetrica.analytics.idsync.impl;

import java.util.ArrayList;
import java.util.List;

public class q_2 {
    public final List<Object> calls = new ArrayList<>();

    public static void a(q_2 sync, G request) {
        sync.calls.add(request);
    }

    public static void a(J source, q_2 sync, G request) {
        sync.calls.add(new Object[] {source, request});
    }
}
