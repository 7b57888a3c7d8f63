/*
 * Static helpers only: the private constructor blocks instances, and areEqual uses first's equals
 * whenever first is non-null.
 */
package support;

public final class Checks {

    private Checks() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
