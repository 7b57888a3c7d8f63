/*
 * Reads the format binder.Parcels.writeParcelable writes: a presence int, then the value, where
 * any nonzero int means present.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {

    private Parcels() {
    }

    /** Reads a value written with a presence int before it: 0 means null. */
    public static Object readTyped(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
