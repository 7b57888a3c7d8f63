// Stand-in for the Flutter host activity: a plain Activity that owns the host's messenger and hands it to
// the app once, when the host is set up in onCreate.
package host;

import android.app.Activity;
import android.os.Bundle;

import channel.Messenger;

public class HostActivity extends Activity {

    public final Messenger messenger = new Messenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureHost(messenger);
    }

    /** Called when the host is set up; the app creates its channels on the messenger here. */
    public void configureHost(Messenger messenger) {
    }
}
