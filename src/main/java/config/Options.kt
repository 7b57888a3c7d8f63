/*
 * Options declares no members, constructor arguments or state.
 */
package config

class Options
