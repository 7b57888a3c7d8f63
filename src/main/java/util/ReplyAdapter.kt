/*
 * Lets this package use replies.ReplyAdapter under the same name, unchanged.
 */
package util

typealias ReplyAdapter = replies.ReplyAdapter
