/*
 * Lets this package name a flow of nullable values as Upstream.
 */
package upstream

typealias Upstream = kotlinx.coroutines.flow.Flow<Any?>
