// Stand-in for androidx's LifecycleEventObserver: gets each lifecycle event of the owner it observes.
package androidx.lifecycle;

public interface s_2 {
    void c(Object source, n_2 event);
}
