package scopes

import concurrency.Scope

/** Owns a coroutine scope that ends with it. */
class ScopeOwner(@JvmField val scope: Scope)
