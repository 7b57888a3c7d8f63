// Stand-in for androidx's LiveData: j adds an observer that observes forever; it records the observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData {
    public final List<d0_2> observers = new ArrayList<>();

    public void j(d0_2 observer) {
        observers.add(observer);
    }
}
