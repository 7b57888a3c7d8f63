/*
 * An enum with the single constant NONE, so a Signals value is NONE or null.
 */
package sync

enum class Signals { NONE }
