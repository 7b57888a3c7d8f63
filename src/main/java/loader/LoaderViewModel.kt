/*
 * FACTORY ignores the requested class and always builds a new LoaderViewModel.
 */
package loader

/** The view model that holds a loader manager's loaders. */
class LoaderViewModel {
    companion object {
        @JvmField val FACTORY: (Class<*>) -> Any = { LoaderViewModel() }
    }
}
