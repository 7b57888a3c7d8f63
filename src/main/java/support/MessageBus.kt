/*
 * Lets this package use channel.Messenger as MessageBus, unchanged.
 */
package support

typealias MessageBus = channel.Messenger
