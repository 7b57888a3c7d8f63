/*
 * f1_2 writes preferences to store c: the companion's a builds an o0_2 edit that sets the key and
 * sends it through r9_2.a, b runs CameraSuspendBlock kind 5, and L.f encodes a list as Base64 of
 * its Java serialization.
 */
package e9

import android.util.Base64
import app.camera.CameraSuspendBlock
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlin.coroutines.Continuation

/** The shared-preferences plugin on preferences store [c]; [e] encodes string lists. */
class f1_2(@JvmField val c: app.camera.i_2) {
    class L {
        fun f(list: List<*>?): String {
            val out = ByteArrayOutputStream()
            // Copying into an ArrayList fixes the serialized class; a null list throws, as do
            // non-Serializable elements.
            ObjectOutputStream(out).use { it.writeObject(ArrayList(list!!)) }
            return Base64.encodeToString(out.toByteArray(), 0)
        }
    }

    @JvmField
    val e = L()

    /** Stores a string list under [key] (block 5). */
    suspend fun b(key: String, list: List<*>) = o9.ContinuationBridge.runBlock(CameraSuspendBlock(this, list, key, null, 5), null)

    companion object {
        /** Stores a string under [key]. */
        @JvmStatic
        fun a(plugin: f1_2, key: String?, value: String, cont: Continuation<*>): Any? =
            e5.r9_2.a(plugin.c, o0_2(g2.d_2(key!!), value, null, 0), cont)
    }
}
