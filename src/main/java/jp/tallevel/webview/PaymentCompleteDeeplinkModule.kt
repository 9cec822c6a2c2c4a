/*
 * Handles the payment-completed deeplink: it takes a redirect URL from the query and shows that
 * URL in a web view. A WebView screen can register a loader through onPaymentStartedIfNeeded when
 * it opens a payment URL. On completion that loader is tried first. If there is no loader, or it
 * declines, startup is cancelled and a new web view activity is launched, stacked behind the main
 * activity when main has not been launched yet. The loader lives on the instance, so registration
 * and completion must go through the same object, which get() shares. handleIfApplicable accepts
 * the payment host or the ecbeing host only with silent=true and a url parameter, while the two
 * listener callbacks check only the host name.
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.core.ui.util.UriSilentActionModelListener
import jp.tallevel.util.MGRePaymentUtil
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 決済完了遷移deeplink処理.
 *
 * - scheme: [R.string.app_host_payment_completed]で指定されたスキーム値
 * - silent: 渡されたURLへ即時遷移するか
 * - url   : 渡されたURLをWebViewで表示
 */
open class PaymentCompleteDeeplinkModule(
        private val paymentUtil: MGRePaymentUtil = MGRePaymentUtil,
        private val resourceUtils: ResourceUtils = ResourceUtils,
        private val accountManager: AccountManager = AccountManager.getInstance(),
        private val baseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : UriModelListener, UriSilentActionModelListener {

    companion object {
        private const val KEY_PARAM_URL = "url"
        private const val KEY_PARAM_SILENT = "silent"
        /**
         * These names are consumed by the deeplink itself; every other query parameter is
         * forwarded onto the redirect URL.
         */
        private val reservedQueryParameterNames = listOf(KEY_PARAM_URL, KEY_PARAM_SILENT)

        private var instance: PaymentCompleteDeeplinkModule? = null

        /**
         * Creates the shared instance lazily and checks again inside the lock, so concurrent first
         * calls build only one instance.
         */
        fun get() = instance ?: synchronized(this) {
            instance ?: PaymentCompleteDeeplinkModule().also { instance = it }
        }
    }

    /**
     * Set when a payment starts and cleared after each completion attempt, so one registration
     * serves at most one completion.
     */
    private var loadingBlock: ((Uri) -> Boolean)? = null

// region: PaymentCompleteDeeplinkModule

    val targetUrlScheme: String
        get() = "${UrlSchemeUtil.getSchemeWithSlashes()}$scheme"

    private val scheme: String
        get() = resourceUtils.getString(targetUriId)
    private val ecbeingUrlScheme: String
        get() = "${UrlSchemeUtil.getSchemeWithSlashes()}${resourceUtils.getString(R.string.app_host_ecbeing_webview)}"

    /**
     * The loader is stored only when paymentUtil recognises the URI as a payment URL; otherwise
     * any earlier loader stays in place.
     */
    open fun onPaymentStartedIfNeeded(uri: Uri, block: (Uri) -> Boolean) {
        if (paymentUtil.isPaymentUrl(uri)) {
            MGReLogger.d("payment process started: $uri")
            loadingBlock = block
        }
    }

    /**
     * Returns true only when the URI qualifies and a redirect URI was built from it. A qualifying
     * URI that yields no redirect is logged and returns false.
     */
    open fun handleIfApplicable(uri: Uri?): Boolean {
        uri ?: return false
        return if (isApplicable(uri)) {
            val loadUri = getRedirectUri(uri)
            if (loadUri != null) {
                handlePaymentCompletion(loadUri)
                true
            } else {
                MGReLogger.w("invalid deeplink url parameter format")
                false
            }
        } else {
            false
        }
    }

    private fun isApplicable(uri: Uri): Boolean {
        // NOTE: 未ログインの場合はdeeplinkとしては動作させない
        if (!accountManager.isAuthorized) return false

        if (!resourceUtils.getBoolean(R.bool.payment_completed_deeplink_enabled)) return false

        // A missing parameter, or any value other than "true" (case ignored), counts as not
        // silent.
        val isSilent = uri.getQueryParameter(KEY_PARAM_SILENT)
                ?.toBoolean()
                ?: false
        val redirectUrl = uri.getQueryParameter(KEY_PARAM_URL)

        // A URI on the payment host such as ?silent=true&url=https%3A%2F%2Fexample.com qualifies,
        // but the same URI without silent=true does not.
        return if (uri.toString().startsWith(targetUrlScheme)) {
            isSilent && (redirectUrl != null)
        } else {
            uri.toString().startsWith(ecbeingUrlScheme) && isSilent && (redirectUrl != null)
        }
    }

    private fun getRedirectUri(uri: Uri): Uri? {
        val urlString = try {
            uri.getQueryParameter(KEY_PARAM_URL)
        } catch (e: Throwable) {
            null
        } ?: run {
            MGReLogger.w("invalid deeplink url parameter format")
            return null
        }

        // NOTE: 既知パラメータ以外は付加する
        val extraKeys = uri.queryParameterNames?.filter { !reservedQueryParameterNames.contains(it) }
        return if (extraKeys == null) {
            Uri.parse(urlString)
        } else {
            Uri.parse(urlString).buildUpon().apply {
                extraKeys.forEach {
                    appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }.build()
        }
    }

    /**
     * A loader that returns true has loaded the URI in the current WebView, and nothing else
     * happens.
     */
    private fun handlePaymentCompletion(redirectUri: Uri) {
        // NOTE: WebViewの画面の場合は、WebViewに読み込ませる
        loadingBlock?.let {
            if (it.invoke(redirectUri)) {
                loadingBlock = null
                return
            }
        }
        // This point is reached when there is no loader or the loader declined; the loader is
        // dropped in either case.
        loadingBlock = null

        // NOTE: 起動中を止めてWebViewを再度開く
        baseApplication.cancelStartup()

        // The foreground activity is preferred as the starter, with the application as fallback.
        // NEW_TASK is set because an application context cannot start an activity without it.
        val starter = (baseApplication.currentActivity as ContextWrapper?) ?: baseApplication
        val intent = MGReWebViewActivity.createIntent(redirectUri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Launch failures are only logged, so a completion that fails here does nothing visible.
        if (baseApplication.isMainLaunched) {
            try {
                starter.startActivity(intent)
            } catch (e: Throwable) {
                MGReLogger.w(e)
            }
        } else {
            // Before main has launched, the main activity is placed under the web view so that
            // back navigation returns to it.
            TaskStackBuilder.create(starter).run {
                addNextIntent(baseApplication.activityLocator.mainActivityIntent)
                addNextIntent(intent)
                try {
                    startActivities()
                } catch (e: Throwable) {
                    MGReLogger.w(e)
                }
            }
        }
    }

// endregion: PaymentCompleteDeeplinkModule

// region: UriModelListener

    override fun getTargetUriId(): Int = R.string.app_host_payment_completed

    /**
     * Unlike handleIfApplicable, this path checks neither login, the feature flag, nor silent; any
     * URI on the matching host is handled.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        if (ResourceUtils.getString(targetUriId) != hostName) {
            return false
        }

        // NOTE: hostNameを判定して正しい値なら必ずtrueを返す。ハンドリングできなくても呼び出しを続けることを防ぐ。
        val loadUri = getRedirectUri(uri ?: run {
            MGReLogger.w("uri is null")
            return true
        }) ?: run {
            MGReLogger.w("invalid deeplink url parameter format")
            return true
        }

        handlePaymentCompletion(loadUri)
        return true
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? = null

// endregion: UriModelListener

// region: UriSilentActionModelListener

    override fun onSilentActionUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (ResourceUtils.getString(targetUriId) != hostName) {
            return false
        }

        // NOTE: hostNameを判定して正しい値なら必ずtrueを返す。ハンドリングできなくても呼び出しを続けることを防ぐ。
        val loadUri = getRedirectUri(uri) ?: run {
            MGReLogger.w("invalid deeplink url parameter format")
            return true
        }

        handlePaymentCompletion(loadUri)
        return true
    }

// endregion: UriSilentActionModelListener
}
