/*
 * Builds insertion-ordered maps from key-value pairs.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValuePair;

public final class Maps {

    private Maps() {
    }

    /** A map of the pairs in the order given; a later pair with the same key replaces the value. */
    public static Map of(KeyValuePair... pairs) {
        // A capacity of twice the pair count avoids resizing: 3 pairs give capacity 6, within the
        // 0.75 load factor.
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (KeyValuePair pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
