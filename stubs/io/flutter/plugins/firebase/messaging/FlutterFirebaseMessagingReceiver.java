// Stand-in for the Firebase messaging plugin's receiver: its map of received notifications by message id.
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
    public static HashMap<String, Object> a = new HashMap<>();
}
