// Stand-in for AppMetrica's plugin error reporter: records each reported error.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.util.ArrayList;
import java.util.List;

public class O0 {
    public final List<Object> calls = new ArrayList<>();

    public static void a(O0 reporter, PluginErrorDetails details) {
        reporter.calls.add(details);
    }

    public static void a(O0 reporter, PluginErrorDetails details, String message) {
        reporter.calls.add(new Object[] {details, message});
    }
}
