// Stand-in for androidx's lifecycle Observer: gets each value of the data it observes.
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
