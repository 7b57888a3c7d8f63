/*
 * Writes optional parcelables behind a presence int and sends one-way transactions whose data
 * parcel starts with the interface token.
 */
package binder

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

object Parcels {
    const val VERSION = 1

    /** A presence int (0 for null), then the value. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}

/** A proxy of a remote interface: data parcels start with its descriptor and are sent one-way. */
open class ProxyBase(@JvmField val remote: IBinder, @JvmField val descriptor: String) {
    fun obtainData(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    fun transact(code: Int, data: Parcel) {
        try {
            // FLAG_ONEWAY returns without waiting for the remote, so no reply parcel is passed.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            // The parcel is recycled even if transact throws, so callers must not reuse it.
            data.recycle()
        }
    }
}
