/*
 * Lets this package use PigeonInstanceRegistry as InstanceManager, unchanged.
 */
package webview

typealias InstanceManager = PigeonInstanceRegistry
