/*
 * Scope is only another name for kotlinx's CoroutineScope.
 */
package concurrency

typealias Scope = kotlinx.coroutines.CoroutineScope
