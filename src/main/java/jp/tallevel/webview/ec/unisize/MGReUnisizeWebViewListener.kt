/*
 * Adapts WebView callbacks for Unisize pages. Initialization turns on cookies and multiple windows
 * only for URLs that enableUnisize accepts, and otherwise clears isEnabled so that close and
 * custom-event handling fall through. New-window requests open another MGReUnisizeWebViewActivity,
 * either with the focused link's URL or empty with resultMsg parked on its companion. Closing a
 * window finishes its activity, and the activity's close event makes the page reload.
 */
package jp.tallevel.webview.ec.unisize

import android.net.Uri
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.annotation.VisibleForTesting

import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType

open class MGReUnisizeWebViewListener : MGReWebViewListener {

    companion object {
        /**
         * Default property of Unisize Option.
         *
         * [R.bool.ec_unisize_enable]
         */
        val enableByDefault: Boolean get() = ResourceUtils.getBoolean(R.bool.ec_unisize_enable)

        @VisibleForTesting
        var resourceUtils = ResourceUtils
    }

    @VisibleForTesting
    var cookieManager: CookieManager = CookieManager.getInstance()

    @VisibleForTesting
    var mgreSsoUtils: MGReSsoUtils = MGReSsoUtils

    private var isEnabled = true

    /**
     * Open so subclasses can choose; by default, only SSO sites get Unisize handling.
     */
    open fun enableUnisize(url: String): Boolean {
        return mgreSsoUtils.isSsoSite(url)
    }

    override fun onCreateNewWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
    ): Boolean {
        if (view == null) return false

        // The message's data receives the focused link's href under "url"; it stays null when no
        // link is focused, so the second branch below runs.
        val newMessage = view.handler.obtainMessage()
        view.requestFocusNodeHref(newMessage)
        val newUrl = newMessage.data.getString("url")

        // 1. Open the new URL on a new Unisize screen if the result is not null.
        if (newUrl != null) {
            val intent = MGReUnisizeWebViewActivity.createIntent(
                uri = Uri.parse(newUrl),
                navigationType = MGReWebViewNavigationType.MENU_NAVIGATION
            )
            view.context.startActivity(intent)
            return true
        }

        // 2. Otherwise, open an empty Unisize screen whose WebView is handed over
        // through the `WebViewTransport` in resultMsg.
        MGReUnisizeWebViewActivity.resultMsg = resultMsg
        val intent = MGReUnisizeWebViewActivity.createIntent(
            uri = Uri.EMPTY,
            navigationType = MGReWebViewNavigationType.MENU_NAVIGATION
        )
        val context = view.context ?: return false
        context.startActivity(intent)
        return true
    }

    override fun onCloseWindow(window: WebView?): Boolean {
        if (window == null) return false
        // isEnabled starts as true, so a window closed before onWebViewInitialize still finishes
        // its activity.
        if (!isEnabled) return false

        MGReViewUtils.getActivity(window.context)?.finish()
        return true
    }
    /**
     * Returns true only for an empty URL, as with the Uri.EMPTY screen opened for a handed-over
     * window; a rejected URL returns false and disables later callbacks.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        if (!enableUnisize(url)) {
            isEnabled = false
            return false
        }

        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(view, true)

        view.settings.setSupportMultipleWindows(true)
        view.settings.setJavaScriptCanOpenWindowsAutomatically(true)

        return url.isEmpty()
    }

    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        if (!isEnabled) return false

        // Any other event goes to the interface's default handling.
        return if (event.obj is CloseUnisizePageEvent) {
            view?.reload()
            true
        } else {
            super.onCustomEventReceived(view, event)
        }
    }

}
