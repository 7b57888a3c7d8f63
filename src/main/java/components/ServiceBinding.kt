package components

/** The service whose meta-data lists component registrars. */
class ServiceBinding(@JvmField val serviceClass: Class<*>)
