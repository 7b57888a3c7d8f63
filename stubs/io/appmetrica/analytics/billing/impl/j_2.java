// Stand-in for AppMetrica's billing handler: records each product it is given; nothing counts as paid.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public final List<Object> calls = new ArrayList<>();

    public static void a(j_2 handler, ProductInfo product) {
        handler.calls.add(product);
    }
}
