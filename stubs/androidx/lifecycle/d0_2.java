// Stand-in for androidx's lifecycle Observer: gets each value of the data it observes.
package androidx.lifecycle;

public interface d0_2 {
    void a(Object value);
}
