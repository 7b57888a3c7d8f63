// Stand-in for AppMetrica's id-sync source: a plain value passed to the id-sync handler.
package io.appmetrica.analytics.idsync.impl;

public class J {
}
