/*
 * ResultCallback is another name for callbacks.ReplyCallback, not a distinct type.
 */
package lambdas

typealias ResultCallback = callbacks.ReplyCallback
