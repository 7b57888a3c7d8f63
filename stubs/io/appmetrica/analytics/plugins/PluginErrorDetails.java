// Stand-in for AppMetrica's plugin error details: a plain value passed to the error reporter.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
