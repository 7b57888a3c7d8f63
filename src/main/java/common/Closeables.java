/*
 * Closes a resource during failure handling without letting close hide the first error.
 */
package common;

import java.io.Closeable;

public final class Closeables {

    private Closeables() {
    }

    /** Closes after a failure: an exception from close is added to cause rather than replacing it. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            // With no cause the close exception is dropped, so the method never throws.
            if (cause != null) {
                cause.addSuppressed(th);
            }
        }
    }
}
