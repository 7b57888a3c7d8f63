/*
 * Holds the items collection reference it was built with.
 */
package snapshots

class Snapshot(@JvmField val items: Collection<Any?>)
