/*
 * Client-side pieces of one remote call: the client holding a binder proxy, a callback binder that
 * pairs the call with the task source its answer completes, and a request parcelled as a single
 * string.
 */
package client

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import base.BaseClient
import binder.ProxyBase
import tasks.TaskSource

/** The API call that a remote invocation serves. */
class ClientCall

class ClientImpl(service: ServiceProxy) : BaseClient(service)

class ServiceProxy(remote: IBinder, descriptor: String) : ProxyBase(remote, descriptor)

/** The binder the service calls back on: it holds the call and the task source that the answer completes. */
class CallbackBinder(@JvmField val call: ClientCall, @JvmField val source: TaskSource, @JvmField val kind: Int) : Binder()

/** A request sent to the service, written as its one string. */
class Request(@JvmField val value: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * writeString accepts null, so a null value is written too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)
}
