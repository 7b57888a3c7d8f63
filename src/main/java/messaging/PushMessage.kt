/*
 * Keeps everything in one Bundle: writeToParcel writes the bundle whole, and notification reads
 * the nested bundle under that key, or answers null when it is absent.
 */
package messaging

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** A received push message: its data bundle, with an optional "notification" payload. */
class PushMessage(@JvmField val data: Bundle) : Parcelable {

    fun notification(): Bundle? = data.getBundle("notification")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(data)
    }
}
