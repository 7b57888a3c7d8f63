// Stand-in for AppMetrica's activation config: a plain value holding the API key.
package io.appmetrica.analytics;

public class AppMetricaConfig {
    public final String apiKey;

    public AppMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }
}
