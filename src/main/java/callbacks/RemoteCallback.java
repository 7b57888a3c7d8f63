/*
 * Only declares the descriptor string, equal to the interface's qualified name.
 */
package callbacks;

import android.os.IInterface;

/** The binder interface that RemoteBinderStub serves; every user transaction carries DESCRIPTOR. */
public interface RemoteCallback extends IInterface {

    String DESCRIPTOR = "callbacks.RemoteCallback";
}
