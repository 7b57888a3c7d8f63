/*
 * Lets this package use PigeonError as ChannelError, unchanged.
 */
package webview

typealias ChannelError = PigeonError
