/*
 * Names lists.ArgPairs as ArgLists, so compat code can use it under that name.
 */
package compat

typealias ArgLists = lists.ArgPairs
