/*
 * Encrypts strings for storage with AES-GCM under a 256-bit key that is generated once and kept,
 * Base64-encoded, in a private preferences file. encrypt draws a new random IV for each call and
 * puts it in front of the cipher text. decrypt splits the IV back off and turns any format or
 * authentication failure into null. The shared instance is built on first access from the
 * application context, under a lock.
 */
package jp.tallevel.core.toolkit.crypto

import android.content.Context
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import jp.tallevel.core.MGReBaseApplication

/**
 * 端末に保存する文字列の暗号化（AES-GCM、結果はBase64）
 *
 * 鍵はインストールごとに作り、アプリ専用の領域に保存する。暗号文は Base64(IV 12バイト + 暗号文と認証タグ)。
 */
class MGReBase64Cipher(context: Context) {

    private val key: SecretKey = loadOrCreateKey(context)
    private val random = SecureRandom()

    fun encrypt(plain: String): String {
        // A new IV for each call means the same text encrypts differently each time, and GCM needs
        // an IV that never repeats under one key.
        val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        // The output is 12 IV bytes, then the UTF-8 bytes, then a 16-byte tag, all in Base64. For
        // example, "abc" gives 31 bytes and 44 characters.
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    /**
     * @return 復号できない値（別の鍵で暗号化された、壊れている、Base64でない）の場合はnull
     */
    fun decrypt(encoded: String): String? {
        return try {
            val bytes = Base64.decode(encoded, Base64.NO_WRAP)
            // A value of 12 bytes or fewer cannot hold anything after the IV, so it is rejected
            // before a Cipher is created.
            if (bytes.size <= IV_SIZE) return null
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: GeneralSecurityException) {
            null
        }
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128
        private const val KEY_PREFS = "mgre_cipher"
        private const val KEY_NAME = "key"

        private var _instance: MGReBase64Cipher? = null

        @JvmStatic
        val instance: MGReBase64Cipher
            /**
             * The lock keeps two threads from building two instances and racing to create the
             * stored key.
             */
            @Synchronized get() = _instance ?: MGReBase64Cipher(MGReBaseApplication.appContext).also { _instance = it }

        /**
         * Reuses the stored key when one exists. Otherwise a new key is saved with commit, which
         * writes synchronously, so the key is on disk before anything is encrypted with it.
         */
        private fun loadOrCreateKey(context: Context): SecretKey {
            val prefs = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE)
            prefs.getString(KEY_NAME, null)?.let {
                return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES")
            }
            val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            prefs.edit().putString(KEY_NAME, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
            return key
        }
    }
}
