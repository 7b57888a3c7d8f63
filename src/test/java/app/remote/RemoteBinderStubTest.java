/*
 * Checks that RemoteBinderStub decodes each transaction code from 2 to 12 by reading exactly the
 * arguments that code carries, no more and no fewer. It also checks the standard Binder paths:
 * answering the descriptor query, rejecting a foreign interface token, and passing unknown codes
 * on. callFor lays out each request so that whatever the stub leaves unread can be checked
 * afterwards.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import callbacks.RemoteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteBinderStubTest {

    private final RemoteBinderStub stub = new RemoteBinderStub();

    /**
     * Writes a presence int of 1 ahead of the bundle, the layout AIDL stubs read for a nullable
     * Parcelable argument.
     */
    private static void writeBundle(Parcel parcel) {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
    }

    /** Writes the arguments of code in the order the stub reads them, then a marker it must not reach. */
    private static Parcel callFor(int code) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(RemoteCallback.DESCRIPTOR);
        // Codes 2 and 6 take one int, code 8 takes two and code 10 takes five; for example, code
        // 10 writes 0 through 4. Every other code takes none.
        int ints = code == 2 || code == 6 ? 1 : code == 8 ? 2 : code == 10 ? 5 : 0;
        for (int i = 0; i < ints; i++) {
            data.writeInt(i);
        }
        if (code == 3 || code == 5 || code == 7) {
            data.writeString("name");
        }
        if (code == 6) {
            // Code 6 also carries a Uri behind a presence int of 1, followed by another int of 1
            // before the bundle.
            data.writeInt(1);
            Uri.writeToParcel(data, Uri.parse("https://example.org/"));
            data.writeInt(1);
        }
        writeBundle(data);
        // The 42 follows the last argument, so reading it back after onTransact proves the stub
        // consumed exactly its arguments.
        data.writeInt(42);
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void everyCallbackCodeReadsItsArgumentsInOrder() throws Exception {
        for (int code = 2; code <= 12; code++) {
            Parcel data = callFor(code);
            Parcel reply = Parcel.obtain();
            assertTrue(stub.onTransact(code, data, reply, 0));
            assertEquals("code " + code, 42, data.readInt());
            if (code == 7) {
                // Only code 7 writes a reply body: a no-exception header followed by an int 0.
                reply.setDataPosition(0);
                reply.readException();
                assertEquals(0, reply.readInt());
            }
        }
    }

    @Test
    public void descriptorIsAnsweredEnforcedAndUnknownCodesGoToBinder() throws Exception {
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION needs no token in the request, and the stub writes its descriptor
        // into the reply.
        assertTrue(stub.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals(RemoteCallback.DESCRIPTOR, reply.readString());

        Parcel foreign = Parcel.obtain();
        foreign.writeInterfaceToken("other.Interface");
        foreign.setDataPosition(0);
        // A request carrying another interface's token is rejected with SecurityException when the
        // token is checked.
        assertThrows(SecurityException.class, () -> stub.onTransact(2, foreign, Parcel.obtain(), 0));

        // Code 100 is outside the stub's codes, so the call falls through to Binder and returns
        // false.
        assertFalse(stub.onTransact(100, callFor(100), Parcel.obtain(), 0));
    }
}
