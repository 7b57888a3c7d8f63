/*
 * CompletionSignal is only another name for CompletableFuture<Any?>.
 */
package futures

typealias CompletionSignal = java.util.concurrent.CompletableFuture<Any?>
