/*
 * Copies one stream into another with an 8192-byte buffer and leaves both open.
 */
package common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Streams {

    private Streams() {
    }

    /** Copies until the end of input and returns the number of bytes copied. */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // Only -1 ends the loop; total is a long, so counts past 2 GiB stay right.
        while ((n = input.read(buffer)) >= 0) {
            output.write(buffer, 0, n);
            total += n;
        }
        return total;
    }
}
