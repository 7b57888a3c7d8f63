/*
 * Lets code in this package use the providers package's ValueProvider under the same name,
 * unchanged.
 */
package provider

typealias ValueProvider = providers.ValueProvider
