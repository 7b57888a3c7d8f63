// Stand-in for androidx's LifecycleRegistry: a adds an observer, e hands an event to every observer.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final Object owner;
    public final List<s_2> observers = new ArrayList<>();

    public LifecycleRegistry(Object owner) {
        this.owner = owner;
    }

    public void a(s_2 observer) {
        observers.add(observer);
    }

    public void e(n_2 event) {
        for (s_2 observer : new ArrayList<>(observers)) {
            observer.c(owner, event);
        }
    }
}
