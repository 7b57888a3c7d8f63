/*
 * Gathers pushed messages in one shared list. post appends them in call order and keeps
 * duplicates, and the static instance stays null until something assigns it.
 */
package push;

import java.util.ArrayList;
import java.util.List;
import messaging.PushMessage;

/** Collects the messages received while the app is in the foreground, in arrival order. */
public class ForegroundMessages {
    public static ForegroundMessages instance;

    public final List<PushMessage> messages = new ArrayList<>();

    public void post(PushMessage message) {
        messages.add(message);
    }
}
