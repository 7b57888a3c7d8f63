/*
 * Messenger here is the same type as channel.Messenger.
 */
package messaging

typealias Messenger = channel.Messenger
