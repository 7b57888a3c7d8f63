/*
 * Holds the registrar's entry map, null until one is assigned.
 */
package app.dispatch

/** The registrar of the surface API; entries holds its open surfaces, when it has any. */
class ApiRegistrar {
    @JvmField var entries: EntryMap? = null
}
