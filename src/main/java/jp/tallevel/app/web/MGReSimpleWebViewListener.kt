/*
 * Connects a WebView to the app's account flow. getSsoList supplies the request headers for one
 * domain. onWebViewInitialize registers a JavaScript interface and enables multiple windows, and
 * onCreateNewWindow opens tapped links in a new MGReWebViewActivity. postMessage parses JSON
 * messages from the page: "authenticate" saves the account, records an event, broadcasts the
 * status and registers the device token, while "updateAccount" only records an event. Both paths
 * end in doOnComplete and moveToMain, which restarts the task at the main screen, and isNewAccount
 * is read once at construction, before any message is handled.
 */
package jp.tallevel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.version.MGReUtility
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl

import org.json.JSONObject

/**
 * Every collaborator defaults to its shared instance, so the listener can be built with no
 * arguments.
 */
class MGReSimpleWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val isNewAccount: Boolean = !AccountManager.isAuthorized(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) : MGReWebViewListener {
    override fun getSsoList(): List<MGReSso> {
        val headers = mutableMapOf(
            X_OS to "android",
            X_OS_VERSION to Build.VERSION.RELEASE,
            X_TERM_NAME to Build.MODEL,
            X_APP_VERSION to MGReUtility.version,
            X_MGRE_VERSION to MGReUtility.coreVersion,
            X_API_KEY to ResourceUtils.getString(jp.tallevel.core.R.string.app_api_core_realm_key)
        )

        // The authorization header is added only when one is stored, so requests made before
        // sign-in carry every header except X-Authorization.
        val authorizationHeader = prefs.getAuthorizationHeader()
        if (authorizationHeader != null) {
            headers[X_AUTHORIZATION_HEADER] = authorizationHeader
        }
        return listOf(MGReSso(MGRE_DOMAIN, headers = headers))
    }

    override fun onCreateNewWindow(
        webView: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        if (webView == null) {
            return false
        }
        // The url of the tapped link is read back from the message's data bundle, and if the
        // tapped element has no link the key is missing and no window is opened.
        val href = webView.handler.obtainMessage()
        webView.requestFocusNodeHref(href)
        val url = href.data.getString("url") ?: return false
        val context = webView.context

        val uri = Uri.parse(url)
        // The link opens in its own activity rather than in a child WebView, and returning true
        // reports the request as handled.
        context.startActivity(MGReWebViewActivity.createIntent(uri))

        return true
    }

    override fun onWebViewInitialize(webView: WebView, url: String): Boolean {
        webView.addJavascriptInterface(MGReWebviewInterfaceImpl(this, webView), "MGReWebviewInterface")
        // WebView reports new-window requests only when multiple-window support is enabled.
        webView.settings.setSupportMultipleWindows(true)
        return false
    }

    // Handles messages posted from the page through the JavaScript interface
    override fun postMessage(message: String, webView: WebView?): Boolean {
        MGReLogger.d("postMessage: $message")

        // Each helper parses the whole string again, and either returns null on invalid JSON or a
        // missing key. Android's getString coerces a nested object to its JSON text, so
        // {"name":"authenticate","content":{...}} yields content as a JSON string.
        val name = getName(message)
        val content = getContent(message)
        if (TYPE_AUTHENTICATE == name && content != null) {
            try {
                val adapter = MoshiHolder.moshi.adapter(Authenticate::class.java)
                // A content string that parses to null stops here without saving anything.
                val authenticate = adapter.fromJson(content) ?: return false
                // The event, broadcast and token registration happen only when the account is
                // saved; a failed save falls through to return false.
                if (AccountManager.getInstance().saveAccount(authenticate)) {
                    val event = Event(
                        resourceUtils.getString(R.string.ea_mgre_sign_up_category),
                        resourceUtils.getString(R.string.ea_mgre_sign_up_action)
                    )
                    sendEvent(event)
                    RxEventBus.post(AccountStatusChangeEvent(authenticate.account.status))
                    // The completion dialog is deferred until token registration calls onComplete.
                    registerDeviceToken(
                        webView,
                        resourceUtils.getString(R.string.account_registered)
                    )
                }
            } catch (e: Exception) {
                // Any exception from parsing or saving is logged and swallowed, and the page still
                // gets false.
                MGReLogger.w(e)
            }
            // An authenticate message with content returns here and never reaches the
            // updateAccount check. Without content it falls through and, since its name differs,
            // also returns false.
            return false
        }

        // updateAccount needs no content; the dialog is shown immediately.
        if (TYPE_UPDATE_ACCOUNT == name) {
            val event = Event(
                resourceUtils.getString(R.string.ea_mgre_account_info_edit_category),
                resourceUtils.getString(R.string.ea_mgre_account_info_edit_action)
            )
            sendEvent(event)
            doOnComplete(
                webView,
                resourceUtils.getString(R.string.account_info_update_completed_message)
            )
        }

        // Every path of postMessage returns false.
        return false
    }

    private fun getName(json: String): String? {
        try {
            val jsonObject = JSONObject(json)
            return jsonObject.getString(KEY_NAME)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return null
    }

    private fun getContent(json: String): String? {
        try {
            val jsonObject = JSONObject(json)
            return jsonObject.getString(KEY_CONTENT)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return null
    }

    private fun registerDeviceToken(webview: WebView?, message: String) {
        val listener: RegisterDeviceTokenManager.RegisterDeviceTokenListener =
            object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                override fun onComplete() {
                    doOnComplete(webview, message)
                }
            }
        RegisterDeviceTokenManager(listener).registerDeviceToken()
    }

    // Shows a completion dialog when hosted in a FragmentActivity, otherwise goes straight to main
    private fun doOnComplete(webview: WebView?, message: String) {
        // A null or non-fragment host skips the dialog and goes straight to the main screen.
        val activity = MGReViewUtils.getActivity(webview)
        if (activity is FragmentActivity) {
            val dialogFragment = AlertDialogFragment.newInstance(
                message,
                object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        moveToMain()
                    }
                    override fun onNegativeButtonClick() {}
                })
            // The dialog cannot be dismissed by back or outside taps. Only the positive button
            // leads to the main screen, and the negative one leaves the user in place.
            dialogFragment.isCancelable = false
            dialogFragment.showDialog(activity.supportFragmentManager, dialogFragment.tag)
        } else {
            moveToMain()
        }
    }

    private fun moveToMain() {
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent
        // CLEAR_TASK with NEW_TASK discards the existing task, so back cannot return to the web
        // page. NEW_TASK is also required when starting from the application context.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // The location dialog is shown first only when the listener was built before authorization
        // and in-store mode is enabled.
        if (isNewAccount && resourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
            MainActivity.setShowLocationDialogFirst(intent)
        }
        val currentActivity = MyApplication.getInstance().currentActivity
        // The current activity is finished explicitly before the main activity starts.
        currentActivity?.finish()
        MyApplication.getAppContext().startActivity(intent)
    }

    /**
     * faAutoSend defaults to true, and every call in this class uses the default.
     */
    private fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    companion object {
        private const val KEY_CONTENT = "content"
        private const val KEY_NAME = "name"
        private const val MGRE_DOMAIN = "tallevel.jp"
        private const val TYPE_AUTHENTICATE = "authenticate"
        private const val TYPE_UPDATE_ACCOUNT = "updateAccount"
        private const val X_API_KEY = "x-api-key"
        private const val X_APP_VERSION = "x-app-version"
        /**
         * HTTP header names are case-insensitive, so the mixed case here does not change how the
         * header is matched.
         */
        private const val X_AUTHORIZATION_HEADER = "X-Authorization"
        private const val X_MGRE_VERSION = "x-mgre-version"
        private const val X_OS = "x-os"
        private const val X_OS_VERSION = "x-os-version"
        private const val X_TERM_NAME = "x-term-name"
    }
}
