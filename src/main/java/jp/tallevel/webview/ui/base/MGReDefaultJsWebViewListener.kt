/*
 * Handles calls from a page's JavaScript bridge. On initialization it registers an
 * MGReWebviewInterfaceImpl under MGReWebviewInterface.TAG, which forwards postMessage and
 * focusLoginId back here. postMessage parses a JSON envelope with name and content. Only the name
 * "deeplink" goes on, and its nested content JSON supplies a path that becomes an app-scheme URI,
 * routed to the hosting activity or the event bus. focusLoginId runs biometric authentication and,
 * on success, fills the page's login fields by injected script.
 */
package jp.tallevel.webview.ui.base

import android.net.Uri
import android.webkit.WebView

import jp.tallevel.app.event.DeeplinkEvent
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.biometric.MGReBiometricManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ec.MGReWebLoginUtil

import org.json.JSONObject

open class MGReDefaultJsWebViewListener(
    private val urlSchemeUtil: UrlSchemeUtil = UrlSchemeUtil,
    internal val mgreWebLoginUtil: MGReWebLoginUtil = MGReWebLoginUtil,
    private val biometricManager: MGReBiometricManager = MGReBiometricManager.get(),
    private val resourceUtils: ResourceUtils = ResourceUtils
) : MGReWebViewListener {
    companion object {
        private const val KEY_NAME: String = "name"
        private const val KEY_CONTENT: String = "content"
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        view.addJavascriptInterface(
            MGReWebviewInterfaceImpl(
                this,
                view
            ), MGReWebviewInterface.TAG
        )
        return false
    }

    override fun postMessage(message: String, view: WebView?): Boolean {
        MGReLogger.d("postMessage: $message")
        val postMessage = getContent(message)
        // Any other name, or malformed JSON that makes getContent return null, yields false
        // without navigating.
        if (postMessage == null || postMessage.name != "deeplink") {
            return false
        }
        return execDeeplink(postMessage, view)
    }

    override fun focusLoginId(view: WebView?): Boolean {
        if (view == null) return false
        val idQuerySelector = mgreWebLoginUtil.getIdQuerySelector()
        val passwordQuerySelector = mgreWebLoginUtil.getPasswordQuerySelector()
        // Posting moves the biometric prompt onto the view's UI thread, since JavascriptInterface
        // calls arrive on a WebView background thread.
        view.post {
            biometricManager.processBiometricAuthentication(view.context, object :
                MGReBiometricManager.BiometricsCallback {
                override fun onAuthenticationSucceeded() {
                    val accountInfo = mgreWebLoginUtil.getWebLoginAccountInfo()
                    // JSONObject.quote escapes the id and password as JavaScript string literals
                    // before they are spliced into the script.
                    view.evaluateJavascript(
                        """
                           document.querySelector(`${idQuerySelector}`).value = ${JSONObject.quote(accountInfo?.id.toString())};
                           document.querySelector(`${passwordQuerySelector}`).value = ${JSONObject.quote(accountInfo?.password.toString())};
                        """.trimIndent(), null
                    )
                }

                // Errors and failures are ignored, so the login fields stay as they were.
                override fun onAuthenticationError(errorCode: Int, errorString: String) {
                }

                override fun onAuthenticationFailed() {
                }
            })
        }
        // Returns true as soon as the prompt is posted, whatever the authentication outcome.
        return true
    }

    /**
     * getContent
     * JSON文字列からContentを取得する
     * @return Content 例外の場合nullを返す
     * @param json JSON文字列
     */
    fun getContent(json: String): Content? {
        try {
            val jsObject = JSONObject(json)
            // A missing key makes getString throw, which the catch turns into null. For example,
            // {"name":"deeplink","content":"{\"path\":\"/home\"}"} gives Content("deeplink",
            // "{\"path\":\"/home\"}").
            val name = jsObject.getString(KEY_NAME) ?: return null
            val content = jsObject.getString(KEY_CONTENT) ?: return null
            return Content(name, content)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return null
    }

    fun execDeeplink(content: Content, view: WebView?): Boolean {
        try {
            val jsObject = JSONObject(content.content)
            if (!jsObject.has("path")) return false
            val path = jsObject.getString("path")

            // Leading slashes are dropped since the scheme already ends with them
            val deepLinkUri = Uri.parse(urlSchemeUtil.getSchemeWithSlashes() + path.trimStart('/'))
            val activity = MGReViewUtils.getActivity(view)
            // An activity implementing NavigationDeepLinkListener receives the URI directly on the
            // UI thread. Otherwise a DeeplinkEvent is posted on RxEventBus.
            if (activity is NavigationDeepLinkListener) {
                view?.post {
                    @Suppress("UnnecessaryVariable")
                    (activity as NavigationDeepLinkListener).callDeepLink(deepLinkUri)
                }
            } else {
                RxEventBus.post(DeeplinkEvent(deepLinkUri))
            }
            // A parse failure in the nested content JSON is caught and falls through to false.
            return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * For deeplinks, content is itself a JSON string carrying the path.
     */
    data class Content(val name: String, val content: String)
}
