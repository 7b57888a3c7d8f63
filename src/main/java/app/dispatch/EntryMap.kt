package app.dispatch

/** The registrar's surface entries by id. */
class EntryMap : LinkedHashMap<Any?, Any?>()
