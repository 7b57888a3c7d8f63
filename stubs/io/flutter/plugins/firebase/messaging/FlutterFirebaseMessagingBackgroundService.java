// Stand-in for the Firebase messaging plugin's background service: its executor records the intent and counts down the latch.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FlutterFirebaseMessagingBackgroundService extends Service {

    /** Hands a message intent to the background handler. */
    public static class Executor {
        public final List<Intent> intents = new ArrayList<>();

        public void m(Intent intent, CountDownLatch latch) {
            intents.add(intent);
            if (latch != null) latch.countDown();
        }
    }

    public static Executor i = new Executor();

    /** Records each enqueued message intent and whether it came with high priority. */
    public static final List<Object[]> enqueued = new ArrayList<>();

    public static void d(android.content.Context context, Intent intent, boolean isHighPriority) {
        enqueued.add(new Object[] {intent, isHighPriority});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
