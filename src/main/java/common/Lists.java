/*
 * of returns an immutable one-element list; set, add and remove throw.
 */
package common;

import java.util.Collections;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    public static <T> List<T> of(T element) {
        return Collections.singletonList(element);
    }
}
