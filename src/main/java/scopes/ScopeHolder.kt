package scopes

import concurrency.Scope

/** Holds a coroutine scope that ends with it. */
class ScopeHolder(@JvmField val scope: Scope)
