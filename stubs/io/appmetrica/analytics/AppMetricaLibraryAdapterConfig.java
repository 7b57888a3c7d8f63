// Stand-in for AppMetrica's library adapter config: a plain value passed to the adapter's activation.
package io.appmetrica.analytics;

public class AppMetricaLibraryAdapterConfig {
}
