/*
 * Two shared fields: values is volatile, so a set assigned by one thread is seen by others;
 * providers starts empty.
 */
package components;

import java.util.HashSet;
import java.util.Set;

import providers.ValueProvider;

/** A set filled from providers: they are queued while values is null, and their values added once it exists. */
public class DeferredSet {
    public volatile Set<Object> values;
    public final Set<ValueProvider> providers = new HashSet<>();
}
