/*
 * Provides SHA-512 hashing to Base64 and AES-CBC decryption of Base64 ciphertext with a string key
 * and IV. decrypt passes every JCE exception to its caller, while decryptSafely checks the key
 * length first and turns any failure into an empty string.
 */
package tv.cybenex.video.utils

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoHelper {
    /**
     * Hashes the bytes of str in the platform default charset and returns the 64-byte digest as
     * unwrapped Base64, which is 88 characters; any exception returns an empty string.
     */
    fun hashSha512(str: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-512")
            Base64.encodeToString(digest.digest(str.toByteArray()), Base64.NO_WRAP)
        } catch (ex: Exception) {
            ""
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    fun decrypt(str: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val secretKey = SecretKeySpec(key.toByteArray(), "AES")
        // The key must come to 16, 24 or 32 bytes and the IV to 16 bytes, or init throws.
        val ivSpec = IvParameterSpec(iv.toByteArray())

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

        val base64DoneStr = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP))
        return String(base64DoneStr)
    }

    fun decryptSafely(str: String, key: String, iv: String): String {
        // A 16-character ASCII key gives 16 bytes, so this path always uses AES-128.
        if (key.length != 16) return ""
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            val secretKey = SecretKeySpec(key.toByteArray(Charsets.US_ASCII), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray())

            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

            val base64DoneStr = cipher.doFinal(Base64.decode(str, Base64.DEFAULT))
            return String(base64DoneStr)
        } catch (ex: Exception) {
            AppLog.logger.verbose("etangel", "decrypt ex:" + ex.message)
            return ""
        }
    }
}
