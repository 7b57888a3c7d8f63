// Stand-in for androidx's LiveData: observeForever adds an observer; it records the observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData {
    public final List<Observer> observers = new ArrayList<>();

    public void observeForever(Observer observer) {
        // Never calls onChanged, unlike androidx LiveData.
        observers.add(observer);
    }
}
