/*
 * Names ArrayMap with untyped keys and values for use as a cache.
 */
package collection

typealias ArrayCache = android.util.ArrayMap<Any?, Any?>
