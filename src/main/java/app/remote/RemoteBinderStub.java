/*
 * Answers binder transactions for the RemoteCallback interface by reading each call's arguments
 * from the parcel and discarding them. onTransact checks the interface token on call codes and
 * replies to the interface query with DESCRIPTOR. For codes 2 to 12 it consumes the ints, strings
 * and typed Bundle or Uri values in the order each call writes them. Some codes write a
 * no-exception reply and one also returns 0; any other code goes to Binder's default handling.
 */
package app.remote;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import callbacks.RemoteCallback;

import common.Parcels;

/**
 * Binder stub that reads the arguments of each callback transaction and ignores them.
 */
public final class RemoteBinderStub extends Binder implements RemoteCallback {
    /**
     * Returns this object, so the stub acts as its own binder when handed to a remote caller.
     */
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The token check covers only user call codes; system codes such as INTERFACE_TRANSACTION
        // skip it.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        // A caller asking which interface this binder implements gets DESCRIPTOR back.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        } else {
            switch (code) {
                // Codes with no writeNoException leave the reply parcel empty.
                case 2:
                    data.readInt();
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 3:
                    data.readString();
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 4:
                    Parcels.readTyped(data, Bundle.CREATOR);
                    // Writes the reply header that a caller reads as a successful return.
                    reply.writeNoException();
                    break;
                case 5:
                    data.readString();
                    Parcels.readTyped(data, Bundle.CREATOR);
                    reply.writeNoException();
                    break;
                case 6:
                    data.readInt();
                    Parcels.readTyped(data, Uri.CREATOR);
                    data.readInt();
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 7:
                    data.readString();
                    Parcels.readTyped(data, Bundle.CREATOR);
                    reply.writeNoException();
                    // After the no-exception header, code 7 returns the int 0 as its result.
                    reply.writeInt(0);
                    break;
                case 8:
                    data.readInt();
                    data.readInt();
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 9:
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 10:
                    data.readInt();
                    data.readInt();
                    data.readInt();
                    data.readInt();
                    data.readInt();
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 11:
                    Parcels.readTyped(data, Bundle.CREATOR);

                    break;
                case 12:
                    Parcels.readTyped(data, Bundle.CREATOR);
                    break;
                default:
                    // Unlisted codes return Binder's own result instead of the true below.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder the code was handled.
            return true;
        }
    }


}
