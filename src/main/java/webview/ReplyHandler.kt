/*
 * Lets this package use replies.ReplyAdapter as ReplyHandler, unchanged.
 */
package webview

typealias ReplyHandler = replies.ReplyAdapter
