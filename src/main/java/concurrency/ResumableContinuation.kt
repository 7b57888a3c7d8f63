/*
 * Exposes resumeUndispatched, an extension callable only with a CancellableContinuation receiver,
 * as a plain method; the resumed coroutine runs on the calling thread instead of being dispatched.
 */
package concurrency

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

class ResumableContinuation(@JvmField val continuation: CancellableContinuation<Unit>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun resumeUndispatched(dispatcher: CoroutineDispatcher, value: Unit) {
        with(continuation) { dispatcher.resumeUndispatched(value) }
    }
}
