/*
 * Each doCipher call gets and initializes a fresh Cipher, so calls never share cipher state;
 * LongCipher is the same class under another name.
 */
package cipher

import crypto.ByteCipher
import java.security.Key
import javax.crypto.Cipher

/** Runs data through one javax cipher transformation with its key; mode is Cipher.ENCRYPT_MODE or DECRYPT_MODE. */
class ShortCipher(@JvmField val transformation: String, @JvmField val key: Key) : ByteCipher {
    override fun doCipher(mode: Int, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(mode, key)
        return cipher.doFinal(data)
    }
}

typealias LongCipher = ShortCipher
