package webview

// A proxy API, reached from its native instances.
class ProxyApi(@JvmField val registrar: ProxyRegistrar)
