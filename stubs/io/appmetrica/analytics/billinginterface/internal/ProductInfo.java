// Stand-in for AppMetrica's billing product info: a plain value passed to the billing handler.
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
