// Stand-in for Firebase's messaging service: records each intent it is asked to handle.
package com.google.firebase.messaging;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class FirebaseMessagingService {
    public final List<Intent> handled = new ArrayList<>();

    public void b(Intent intent) {
        handled.add(intent);
    }
}
