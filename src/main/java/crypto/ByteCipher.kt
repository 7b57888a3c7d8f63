/*
 * One cipher operation that takes a mode and data and returns bytes; @Throws lists the JCE checked
 * exceptions in the Java signature, so Java callers must catch or declare them.
 */
package crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException

interface ByteCipher {
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, ShortBufferException::class)
    fun doCipher(mode: Int, data: ByteArray): ByteArray
}
