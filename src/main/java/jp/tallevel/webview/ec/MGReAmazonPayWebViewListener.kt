/*
 * Routes Amazon Pay checkout pages from a WebView through a proxy opened in a Custom Tab, then
 * reloads the WebView once the app receives a return deep link. onOverrideUriLoading builds a
 * proxy URL, launches the tab and sets isWaiting. The companion's handleAmazonPayDeepLink turns
 * the deep link into a ReloadEvent posted on RxEventBus. onCustomEventReceived then loads that URL
 * behind a progress overlay, and onPageFinished hides the overlay. The companion's token and
 * isLoggedInWithSecureWebView are shared by every instance and carry the flow across the Custom
 * Tab round trip.
 */
package jp.tallevel.webview.ec

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentManager
import java.net.URLEncoder
import java.util.UUID
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * AmazonPay用のWebViewListener実装。
 */
open class MGReAmazonPayWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager
): MGReWebViewListener {

    /**
     * Set only when the overlay view was actually found and shown, so unlockScreen hides only what
     * lockScreen showed.
     */
    private var isLock = false
    /**
     * True after a successful tab launch, so only the instance that started a flow reacts to a
     * ReloadEvent.
     */
    private var isWaiting = false

    data class ReloadEvent(val url: String)

    companion object {
        /**
         * One-time value sent with a pay_and_ship launch and compared with the token query
         * parameter of /amzn-linked; it is cleared on a matched return or on cancel.
         */
        private var token: String? = null

        /**
         * Companion code reads this manager, while the instance check isEnabled uses the
         * constructor parameter of the same name.
         */
        @VisibleForTesting
        var appConfigurationManager: AppConfigurationsManager = AppConfigurationsManager

        /**
         * Re-read on each access; null when the option setting has no amazonPay section.
         */
        private val MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL: String?
            get() = appConfigurationManager.getOptionSetting()?.amazonPay?.estimateUrl

        /**
         * Set after a matched pay_and_ship return and cleared by thanks or cancel; it gates the
         * interception of the processing page.
         */
        private var isLoggedInWithSecureWebView: Boolean = false

        private val isAmazonPayEnabled: Boolean
            get() = appConfigurationManager.isAmazonPayEnabled()

        /**
         * Amazon Pay 用の dynamic link 処理。
         *
         * @return Amazon Pay 用の処理をした場合は true、無関係な場合は false
         */
        fun handleAmazonPayDeepLink(uri: Uri): Boolean {
            // Returning false leaves the link to other handlers.
            if (!isAmazonPayEnabled) return false
            when (uri.path) {
                "/amzn-linked" -> {
                    val currentToken = token
                    // For example, after a launch with token "abc", a link carrying token=abc
                    // takes this branch; a missing or different token resumes sign-in instead.
                    if (currentToken != null && uri.getQueryParameter("token") == currentToken) {
                        // resume pay_and_ship
                        val amazonCheckoutSessionId = uri.getQueryParameter("amazonCheckoutSessionId")

                        val url = uri.getQueryParameter("url").takeIf { !it.isNullOrEmpty() }
                            ?: try {
                                // With no configured return URL the link is not handled and the
                                // token is kept.
                                val base = MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL ?: return false
                                Uri.parse(base)
                                    .buildUpon()
                                    .appendQueryParameter("amazonCheckoutSessionId", amazonCheckoutSessionId)
                                    .toString()
                            } catch(e: Exception) {
                                MGReLogger.w(e)
                                return false
                            }
                        RxEventBus.post(CustomEvent(ReloadEvent(url)))
                        // Clearing the token means the same link cannot match a second time.
                        token = null
                        isLoggedInWithSecureWebView = true
                        return true
                    } else {
                        // resume signin
                        val amazonCheckoutSessionId = uri.getQueryParameter("amazonCheckoutSessionId")
                        // Without a session id, control falls through to the final return false.
                        if (!amazonCheckoutSessionId.isNullOrEmpty()) {
                            // Here the id is appended straight onto the base string, with no
                            // parameter name.
                            val reloadUrl = MGRE_AMAZONPAY_EC_LOGIN_RETURN_URL + amazonCheckoutSessionId
                            RxEventBus.post(CustomEvent(ReloadEvent(reloadUrl)))
                            return true
                        }
                    }
                }
                "/amzn-thanks" -> {
                    val url = uri.getQueryParameter("url")
                    // Only http or https targets are reloaded, but the link still counts as
                    // handled.
                    if (url != null && isWebUrl(url)) RxEventBus.post(CustomEvent(ReloadEvent(url)))
                    isLoggedInWithSecureWebView = false
                    return true
                }
                "/amzn-cancel" -> {
                    token = null
                    isLoggedInWithSecureWebView = false
                    return true
                }
                "/amzn-signin" -> {
                    val url = uri.getQueryParameter("url")
                    if (url != null && isWebUrl(url)) RxEventBus.post(CustomEvent(ReloadEvent(url)))
                    return true
                }
            }
            return false
        }

        /**
         * The scheme is lowercased so HTTPS also matches; a string with no scheme gives null and
         * false.
         */
        private fun isWebUrl(url: String): Boolean {
            val scheme = Uri.parse(url).scheme?.lowercase()
            return scheme == "https" || scheme == "http"
        }

        /**
         * Amazon Pay 用の SecureWebview，すなわち Chrome Custom Tabs を使ってリダイレクトする。
         */
        private fun invokeSecureWebview(context: Context, uri: Uri) {
            // NEW_TASK lets a non-Activity context start the tab, and NO_HISTORY keeps it out of
            // the back stack. If the pinned package is absent, launchUrl throws, and every caller
            // catches this.
            CustomTabsIntent.Builder().build().apply {
                intent.setPackage("com.android.chrome")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }.launchUrl(context, uri)
        }

    }

    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        if (!isEnabled) return false

        if (url.startsWith("https://payments.amazon.co.jp/checkout/initiate_auth")) {
            val uri = Uri.parse(url)
            // Pay-and-ship and address or payment changes all use the pay_and_ship proxy.
            val isPayAndShip = uri.getQueryParameter("product_type") == "PAY_AND_SHIP"
            val changeAction = uri.getQueryParameter("changeAction")
            val isChangeAny = changeAction == "changeAddress" || changeAction == "changePayment"

            if (isPayAndShip || isChangeAny) {
                // Each launch creates a fresh token and overwrites the old one, so only the latest
                // flow's return link matches.
                token = UUID.randomUUID().toString()

                val authorizationHeader = prefs.getAuthorizationHeader()
                val wid = uri.getQueryParameter("wid")
                val widParam = if (!wid.isNullOrEmpty()) "&wid=$wid" else ""
                // If encoding fails, the initiate_auth parameter is left out instead of the launch
                // being aborted.
                val initiateAuth = runCatching { URLEncoder.encode(url, "UTF-8") }.getOrNull()
                val initiateAuthParam = initiateAuth?.let { "&initiate_auth=$it" } ?: ""
                val proxyUrl = "${getMgreAmazonProxyUrlPrefix()}/pay_and_ship?token=${token}&client=androidApp&authorization=${authorizationHeader}$widParam$initiateAuthParam"
                try {
                    invokeSecureWebview(view.context, Uri.parse(proxyUrl))
                    // isWaiting is set only after the launch succeeds. On failure the method
                    // returns false and reports the URL as not handled.
                    isWaiting = true
                    return true
                } catch(e: Exception) {
                    MGReLogger.w(e)
                    return false
                }
            }
            else if (uri.getQueryParameter("product_type") == "SIGN_IN") {
                val originalUrl = URLEncoder.encode(url, "UTF-8")
                val authorizationHeader = prefs.getAuthorizationHeader()
                // The authorization parameter is left out entirely when the header is null or
                // empty.
                val authorizationParam = if (!authorizationHeader.isNullOrEmpty()) "&authorization=${authorizationHeader}" else ""
                // Like initiate_auth in the pay_and_ship branch, original is URL encoded so its
                // own query does not split into proxy parameters.
                val proxyUrl = "${getMgreAmazonProxyUrlPrefix()}/signin?client=androidApp$authorizationParam&original=$originalUrl"
                try {
                    invokeSecureWebview(view.context, Uri.parse(proxyUrl))
                    isWaiting = true
                    return true
                } catch(e: Exception) {
                    MGReLogger.w(e)
                    return false
                }
            }
        }

        // The processing page goes to payment_confirm only after a matched pay_and_ship return has
        // set the login flag.
        if (url.startsWith("https://payments.amazon.co.jp/checkout/processing") && isLoggedInWithSecureWebView ) {
            val uri = Uri.parse(url)
            val amazonCheckoutSessionId = uri.getQueryParameter("amazonCheckoutSessionId")
            val authorizationHeader = prefs.getAuthorizationHeader()
            val proxyUrl = "${getMgreAmazonProxyUrlPrefix()}/payment_confirm?amazonCheckoutSessionId=${amazonCheckoutSessionId}&authorization=${authorizationHeader}"
            try {
                invokeSecureWebview(view.context, Uri.parse(proxyUrl))
                isWaiting = true
                return true
            } catch(e: Exception) {
                MGReLogger.w(e)
                return false
            }
        }

        // Any other URL gets the interface's default handling.
        return super.onOverrideUriLoading(view, url)
    }

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        if (!isEnabled) { super.onPageFinished(view, url) }

        // Runs whether or not the feature is enabled, so a finished load always clears a shown
        // overlay.
        unlockScreen(view)
    }

    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        // Ignoring events when not waiting keeps stray ReloadEvents from reloading this WebView.
        if (isEnabled.not() || (isWaiting.not())) {
            return false
        }

        // Events of other types fall through to the default handling.
        val reloadEvent = event.obj as? ReloadEvent
        if (reloadEvent != null) {
            isWaiting = false
            // The overlay is shown before loading; the next onPageFinished hides it.
            lockScreen(view)
            view?.loadUrl(reloadEvent.url)
            return true
        }

        return super.onCustomEventReceived(view, event)
    }

    private fun getMgreAmazonProxyUrlPrefix(): String {
        val base = resourceUtils.getString(R.string.amazon_pay_proxy_url_prefix).removeSuffix("/")
        if (base.isNotEmpty()) return base

        val realmUrl = resourceUtils.getString(R.string.app_api_tenant_realm_url)
        val host = Uri.parse(realmUrl).host
        return "https://$host/amazon_pay/v1"
    }

    private val isEnabled: Boolean
        get() = appConfigurationManager.isAmazonPayEnabled()

    private fun getProgressView(context: Context?): View? {
        if (context == null) return null
        val fm: FragmentManager? = MGReViewUtils.getFragmentManager(context)
        val fragments = fm?.fragments
        // Takes the first MGReWebViewFragment in the context's fragment manager, or null if there
        // is none.
        val mgreWebViewFragment = fragments?.filterIsInstance<MGReWebViewFragment>()?.firstOrNull()
        return mgreWebViewFragment?.view?.findViewById(R.id.progress_layout)
    }

    private fun lockScreen(view: View?) {
        if (view == null) return
        getProgressView(view.context)?.also {
            it.setBackgroundColor(Color.parseColor("#40000000"))
            it.visibility = View.VISIBLE
            isLock = true
        }
    }

    private fun unlockScreen(view: View?) {
        if (view == null) return
        if (isLock) {
            getProgressView(view.context)?.also {
                it.visibility = View.GONE
            }
            // The flag is cleared even when the overlay can no longer be found.
            isLock = false
        }
    }
}
