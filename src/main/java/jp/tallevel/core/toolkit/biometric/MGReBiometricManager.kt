/*
 * Provides one shared instance that checks for a device lock and shows the system authentication
 * dialog. The dialog accepts either a weak-class biometric or the device credential. Results from
 * the platform callback are relayed to the app's callback on the main executor of the given
 * context.
 */
package jp.tallevel.core.toolkit.biometric

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 生体認証（または端末の画面ロック）で本人を確かめる
 */
class MGReBiometricManager private constructor() {

    /**
     * onAuthenticationFailed reports a rejected attempt while the dialog stays open.
     * onAuthenticationError reports that the dialog ended without success, for example by
     * cancellation.
     */
    interface BiometricsCallback {
        fun onAuthenticationSucceeded()
        fun onAuthenticationError(errorCode: Int, errorString: String)
        fun onAuthenticationFailed()
    }

    /**
     * 端末に画面ロック（PIN、パターン、パスワード、生体）が設定されているか
     */
    fun isDeviceCredentialAvailable(context: Context): Boolean =
        context.getSystemService(KeyguardManager::class.java)?.isDeviceSecure == true

    /**
     * 認証のダイアログを出し、結果を [callback] へ返す
     */
    fun processBiometricAuthentication(context: Context, callback: BiometricsCallback) {
        // Allowing DEVICE_CREDENTIAL alongside BIOMETRIC_WEAK lets the user use a PIN, pattern or
        // password instead of a biometric.
        val prompt = BiometricPrompt.Builder(context)
            .setTitle(ResourceUtils.getString(R.string.biometric_prompt_title))
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
        // The cancellation signal is not kept, so only the user or the system ends the dialog.
        prompt.authenticate(CancellationSignal(), context.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                callback.onAuthenticationSucceeded()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // A null message becomes an empty string so the callback parameter stays non-null.
                callback.onAuthenticationError(errorCode, errString?.toString() ?: "")
            }

            override fun onAuthenticationFailed() {
                callback.onAuthenticationFailed()
            }
        })
    }

    companion object {
        /**
         * Created together with the class, and get() always returns this one object.
         */
        private val instance = MGReBiometricManager()

        @JvmStatic
        fun get(): MGReBiometricManager = instance
    }
}
