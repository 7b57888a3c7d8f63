// Stand-in for an AppMetrica value type: a plain value passed to an analytics handler.
package io.appmetrica.analytics.impl;

public class Y {
}
