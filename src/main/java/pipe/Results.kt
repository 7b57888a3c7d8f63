/*
 * Both methods return Result.failure boxed as Any, so Java callers receive the wrapper object.
 */
package pipe

object Results {
    // A failed kotlin.Result, boxed.
    @JvmStatic
    fun createFailure(error: Throwable): Any = Result.failure<Any?>(error)

    @JvmStatic
    fun failure(error: Throwable): Any = createFailure(error)
}
