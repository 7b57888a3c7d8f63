/*
 * MessageChannel is another name for channels.ChannelHandle.
 */
package messaging

typealias MessageChannel = channels.ChannelHandle
