/*
 * Lets this package use pipe.Results under the same name, unchanged.
 */
package results

typealias Results = pipe.Results
