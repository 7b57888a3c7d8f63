/*
 * Lets this package use the kotlinx CoroutineDispatcher type as Dispatcher, unchanged.
 */
package scheduling

typealias Dispatcher = kotlinx.coroutines.CoroutineDispatcher
