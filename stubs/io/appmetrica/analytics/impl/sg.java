// Stand-in for an AppMetrica analytics handler: records each value it is given.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class sg {
    public final List<Object> calls = new ArrayList<>();
}
