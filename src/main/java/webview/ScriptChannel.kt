package webview

// A JavaScript channel whose messages are posted to Dart through its API.
class ScriptChannel(@JvmField val api: ProxyApi)
