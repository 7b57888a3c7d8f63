package registry

/** Kind 0: a component registrar found by its class name. */
class RegistrarEntry(@JvmField val name: String, @JvmField val kind: Int)
