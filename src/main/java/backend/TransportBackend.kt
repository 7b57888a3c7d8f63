package backend

/** A transport backend, registered under its name with the event scheduler. */
interface TransportBackend
