/*
 * Decides whether the running app is the develop debug build by hashing its signing certificate
 * and comparing the result to a fixed fingerprint.
 */
package jp.tallevel.core.debug

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import jp.tallevel.core.MGReBaseApplication

/**
 * 開発デバッグ用ビルド
 */
@Suppress("MemberVisibilityCanBePrivate")
object DevelopDebugBuildConfig {

    /**
     * Computed once on first read. Any failure in getFingerPrint yields null, so the value is then
     * false.
     */
    val DEBUG: Boolean by lazy { getFingerPrint() == DEBUG_FINGERPRINT_SHA256 }

    @JvmStatic
    fun DEBUG(): Boolean = DEBUG

    // Signatureの確認
    private fun getFingerPrint(context: Context = MGReBaseApplication.appContext): String? = runCatching {
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        )
        val signatures = packageInfo.signingInfo?.apkContentsSigners
        val md = MessageDigest.getInstance("SHA-256")
        // Because runCatching is inline, return null exits getFingerPrint when there is no signer.
        // The 32-byte digest becomes uppercase hex pairs joined by colons, such as 0A:FF.
        val publicKey = md.digest(signatures?.get(0)?.toByteArray() ?: return null)
        publicKey.joinToString(":") { String.format("%02X", it) }
    }.getOrNull()

    // SHA-256
    private const val DEBUG_FINGERPRINT_SHA256 =
        "F3:2C:82:07:7D:36:D0:CB:62:A3:74:28:00:E3:F2:17:0E:97:2F:2F:64:FA:AE:31:99:37:1A:75:63:AE:A7:8C"
}
