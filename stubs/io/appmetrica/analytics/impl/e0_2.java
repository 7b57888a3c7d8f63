// Stand-in for AppMetrica's library adapter: records each activation it is given.
package io.appmetrica.analytics.impl;

import android.content.Context;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import java.util.ArrayList;
import java.util.List;

public class e0_2 {
    public final List<Object[]> calls = new ArrayList<>();

    public static void a(e0_2 adapter, Context context, AppMetricaLibraryAdapterConfig config) {
        adapter.calls.add(new Object[] {context, config});
    }
}
