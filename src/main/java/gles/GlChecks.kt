/*
 * State and thread guards that throw IllegalStateException: checkInitialized when the flag differs
 * from expected, and checkThread unless called on glThread, so a null glThread always fails.
 */
package gles

import java.util.concurrent.atomic.AtomicBoolean

object GlChecks {
    @JvmStatic
    fun checkInitialized(initialized: AtomicBoolean, expected: Boolean) {
        check(initialized.get() == expected) { if (expected) "Renderer is not initialized" else "Renderer is already initialized" }
    }

    @JvmStatic
    fun checkThread(glThread: Thread?) {
        check(glThread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }
}
