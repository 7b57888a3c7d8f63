package ipc

import android.os.IBinder

/** A messenger on the compat IMessengerCompat interface. */
class CompatMessenger(@JvmField val binder: IBinder)
