/*
 * Gives providers.ValueProvider a second name; both names denote one type.
 */
package inject

typealias InstanceSource = providers.ValueProvider
