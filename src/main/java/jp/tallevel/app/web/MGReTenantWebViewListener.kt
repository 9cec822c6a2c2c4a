/*
 * Controls a WebView that shows the tenant domain: it supplies the SSO request headers, attaches a
 * JavaScript bridge only to tenant pages, intercepts custom URLs for logout and closing, and
 * reacts to JSON messages posted from the page. onWebViewInitialize sets the shared enabled flag,
 * and onHookWebViewScheme acts only after that has happened. postMessage parses the message's name
 * and content. For an authenticate message it saves the account, sends an analytics event, posts
 * the account status, registers the device token, and then shows a completion dialog. Closing that
 * dialog restarts the app on the main screen. isNewAccount is fixed when the listener is built, so
 * later logins do not change it.
 */
package jp.tallevel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.LogoutApiManager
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
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl

import org.json.JSONObject

/**
 * テナントのwebviewを制御するListener
 */
class MGReTenantWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val isNewAccount: Boolean = !AccountManager.isAuthorized(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) :
    MGReWebViewListener {
    /**
     * The x-* constants are header names for SSO requests; the TYPE_* values are compared with the
     * name field of posted JSON.
     */
    companion object {
        private const val X_OS = "x-os"
        private const val X_OS_VERSION = "x-os-version"
        private const val X_TERM_NAME = "x-term-name"
        private const val X_APP_VERSION = "x-app-version"
        private const val X_MGRE_VERSION = "x-mgre-version"
        private const val X_API_KEY = "x-api-key"
        private const val X_AUTHORIZATION_HEADER = "X-Authorization"

        // postMessage時の値
        private const val TYPE_AUTHENTICATE = "authenticate"
        private const val TYPE_UPDATE_ACCOUNT = "updateAccount"
        private const val KEY_NAME = "name"
        private const val KEY_CONTENT = "content"
    }

    /**
     * フック切り替え
     */
    var enabled = false

    /**
     * テナントのドメイン
     */
    private val tenantDomain: String
        get() {
            // The domain is read from resources on every access rather than cached.
            return resourceUtils.getString(R.string.mgre_tenant_domain)
        }

    override fun getSsoList(): List<MGReSso> {

        // The map is built fresh on each call and kept mutable so the authorization header can be
        // added after it.
        val headers = mutableMapOf(
            X_OS to "android",
            X_OS_VERSION to Build.VERSION.RELEASE,
            X_TERM_NAME to Build.MODEL,
            X_APP_VERSION to MGReUtility.version,
            X_MGRE_VERSION to MGReUtility.coreVersion,
            X_API_KEY to ResourceUtils.getString(jp.tallevel.core.R.string.app_api_core_realm_key)
        )
        // ログイン済みの場合はヘッダーに認証情報を付与する
        prefs.getAuthorizationHeader()?.also {
            // Only logged-in users get this header; otherwise the six base headers are sent.
            headers[X_AUTHORIZATION_HEADER] = it
        }

        // Exactly one SSO entry is returned, scoped to the tenant domain.
        return listOf(MGReSso(tenantDomain, headers = headers))
    }

    override fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {

        if (view == null) {
            return false
        }

        // Only tenant pages may open new windows through this path; returning false declines the
        // window.
        if (!isMatchDomain(view.url)) {
            return false
        }

        // requestFocusNodeHref puts the focused link's href into the message data under the "url"
        // key, which is read on the next line.
        val message = view.handler.obtainMessage()
        view.requestFocusNodeHref(message)

        // If no href was found, nothing opens and the request is declined.
        val url = message.data.getString("url") ?: return false

        // The link opens in a separate MGReWebViewActivity instead of a child WebView, and true
        // reports the request as handled.
        view.context.startActivity(MGReWebViewActivity.createIntent(Uri.parse(url)))

        return true
    }

    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        if (!isMatchDomain(url)) {
            return false
        }
        // This is the only place in this class that sets enabled, and nothing here resets it.
        enabled = true

        // インターフェースをwebviewに埋め込み
        view.addJavascriptInterface(
            MGReWebviewInterfaceImpl(this, view),
            "MGReWebviewInterface"
        )

        // Without multiple-window support, WebView never calls onCreateNewWindow for links that
        // open new windows.
        view.settings.apply {
            // 複数ウィンドウ有効
            setSupportMultipleWindows(true)
        }

        // Both paths return false, so a domain match changes only the side effects above.
        return false
    }

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        // URL interception stays off until a tenant page has been initialized.
        if (!enabled) {
            return false
        }

        // The activity is needed for the isDestroyed checks and for finish; without one, the URL
        // is not intercepted.
        val activity = MGReViewUtils.getActivity(view) ?: return false

        // A URL that fails to parse falls back to default handling by returning false.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false

        // This optional dialog text comes from a query parameter and is null when the parameter is
        // absent.
        val message =
            uri.getQueryParameter(ResourceUtils.getString(R.string.mgre_crm_dialog_message_parameter_key))

        when (uri.host) {
            resourceUtils.getString(R.string.app_host_mgre_crm_logout) -> {
                // Logout runs asynchronously, and both callbacks take the user to the first page.
                // A failure is only logged, so the user is treated as logged out either way.
                LogoutApiManager.logout(object : LogoutApiManager.Callback {
                    override fun onSuccess() {
                        // The callback can arrive after the activity is gone; returning early
                        // avoids dialogs and navigation on a dead activity.
                        if (activity.isDestroyed)
                            return

                        // When a message is present, navigation waits for the dialog's positive
                        // button.
                        if (message != null) {
                            showDialog(view, message) {
                                showFirstPage(view)
                            }
                            return
                        }

                        showFirstPage(view)
                    }

                    override fun onFail(errorMessage: String) {
                        if (activity.isDestroyed)
                            return

                        MGReLogger.w(errorMessage)

                        if (message != null) {
                            showDialog(view, message) {
                                showFirstPage(view)
                            }
                            return
                        }

                        showFirstPage(view)
                    }
                })
                // The URL counts as consumed as soon as logout starts, whatever its outcome.
                return true
            }

            resourceUtils.getString(R.string.app_host_mgre_crm_close_webview) -> {
                // Outside MGReWebViewActivity, the close URL is still consumed, but nothing
                // happens.
                if (isModal(view)) {
                    if (message != null) {
                        showDialog(view, message) {
                            activity.finish()
                        }
                    } else {
                        activity.finish()
                    }
                }
                return true
            }

            else -> {
                // Unknown hosts go to the interface's default handling.
                return super.onHookWebViewScheme(view, url)
            }
        }
    }

    override fun postMessage(message: String, view: WebView?): Boolean {

        MGReLogger.d("postMessage: $message")

        // The same JSON is parsed twice, once per key; each value is null if the JSON is invalid
        // or the key is missing.
        val name = getName(message)
        val content = getContent(message)
        when {
            // An authenticate message with null content matches no branch and simply returns
            // false.
            name == TYPE_AUTHENTICATE && content != null -> {
                try {
                    // content(アカウント情報)をJsonデータからAuthenticateクラスに変換
                    MoshiHolder.moshi
                        .adapter(Authenticate::class.java)
                        .fromJson(content)?.run {

                            // 認証情報の保存
                            if (!AccountManager.getInstance().saveAccount(this)) {
                                // If saving fails, no event, status post or device registration
                                // follows.
                                return false
                            }

                            // サインアップイベントを送信
                            sendEvent(
                                Event(
                                    resourceUtils.getString(R.string.ea_mgre_sign_up_category),
                                    resourceUtils.getString(R.string.ea_mgre_sign_up_action)
                                )
                            )

                            // アカウントステータス更新を通知
                            RxEventBus.post(AccountStatusChangeEvent(account.status))

                            // デバイス登録
                            registerDeviceToken(
                                view,
                                resourceUtils.getString(R.string.account_registered)
                            )
                        } ?: return false
                } catch (e: Exception) {
                    // Malformed account JSON is logged and swallowed, so the page sees no error.
                    MGReLogger.w(e)
                }
            }

            // updateAccount ignores content and goes straight to the completion dialog.
            name == TYPE_UPDATE_ACCOUNT -> {
                sendEvent(
                    Event(
                        resourceUtils.getString(R.string.ea_mgre_account_info_edit_category),
                        resourceUtils.getString(R.string.ea_mgre_account_info_edit_action)
                    )
                )

                doOnComplete(
                    view,
                    resourceUtils.getString(R.string.account_info_update_completed_message)
                )
            }
        }

        // Every path in this method returns false.
        return false
    }

    /**
     * JSONからnameを取得
     */
    private fun getName(json: String): String? {
        try {
            val jsonObject = JSONObject(json)
            // Android's getString turns a non-string value such as a nested object into its JSON
            // text, which lets content be parsed by Moshi later. A missing key throws and yields
            // null.
            return jsonObject.getString(KEY_NAME)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return null
    }

    /**
     * JSONからcontentを取得
     */
    private fun getContent(json: String): String? {
        try {
            val jsonObject = JSONObject(json)
            return jsonObject.getString(KEY_CONTENT)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return null
    }

    /**
     * デバイス登録
     */
    private fun registerDeviceToken(webview: WebView?, message: String) {
        // The completion dialog waits until device registration reports completion.
        val registerDeviceTokenManager =
            RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                override fun onComplete() {
                    doOnComplete(webview, message)
                }
            })

        // Registration starts here; message is shown only from onComplete.
        registerDeviceTokenManager.registerDeviceToken()
    }

    /**
     * 完了処理
     */
    private fun doOnComplete(webview: WebView?, message: String) {

        // With a null webview the activity lookup can fail, and the non-FragmentActivity branch
        // below handles that.
        val activity = MGReViewUtils.getActivity(webview)

        // When no dialog can be hosted, the app goes straight to the main screen.
        if (activity !is FragmentActivity) {
            moveToMain()
            return
        }

        val dialog = AlertDialogFragment.newInstance(message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() {
                    /* NOP */
                }
            })
        // The dialog cannot be cancelled, so only the positive button leads to the main screen;
        // the negative button does nothing.
        dialog.isCancelable = false
        dialog.showDialog(activity.supportFragmentManager, dialog.tag)
    }

    /**
     * メイン画面へ遷移
     */
    private fun moveToMain() {
        // メイン画面の取得
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent.apply {
            // NEW_TASK is needed because the intent is started from the application context below,
            // and CLEAR_TASK replaces the whole back stack with the main screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // 新規登録時は in_store_modeが有効であれば位置情報設定ダイアログを出す
            if (isNewAccount && resourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
                MainActivity.setShowLocationDialogFirst(this)
            }
        }
        // The current activity is also finished explicitly before the restart.
        MyApplication.getInstance().currentActivity?.finish()

        MyApplication.getAppContext().startActivity(intent)
    }

    /**
     * イベント送信
     */
    private fun sendEvent(
        event: Event,
        faAutoSend: Boolean = true
    ) {
        // By default, faAutoSend is true for both events sent in this class.
        gaManager.trackingEvent(event, faAutoSend)
    }

    /**
     * ドメインのマッチング比較
     */
    private fun isMatchDomain(url: String?): Boolean {
        // A null URL never matches, which also covers a WebView that has not loaded any URL yet.
        if (url == null) {
            return false
        }
        return MGReWebViewUtil.isSameDomain(url, tenantDomain)
    }

    /**
     * ダイアログ表示
     */
    internal fun showDialog(view: View, message: String, action: () -> Unit) {
        // Without a fragment manager, no dialog appears and the action never runs; in the logout
        // flow, the first page is then never shown.
        val manager =
            MGReViewUtils.getFragmentManager(view.context) ?: return
        val dialog = AlertDialogFragment.newInstance(message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    action()
                }

                override fun onNegativeButtonClick() {
                    /* NOP */
                }
            })
        dialog.isCancelable = false
        dialog.show(manager, dialog.tag)
    }

    /**
     * モーダルかの判定
     */
    private fun isModal(view: View): Boolean {
        val activity = MGReViewUtils.getActivity(view)
        // A page is treated as modal only when its hosting activity is an MGReWebViewActivity.
        return activity is MGReWebViewActivity
    }

    /**
     * 1ページ目の表示
     */
    internal fun showFirstPage(view: View) {

        val activity = MGReViewUtils.getActivity(view)

        val intent =
            MGReBaseApplication.getInstance().activityLocator.walkThroughIntent.apply {
                // CLEAR_TOP removes any activities above an existing walkthrough screen in the
                // task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

        // The activity finishes before it starts the walkthrough; both calls are skipped when no
        // activity is found.
        activity?.finish()
        activity?.startActivity(intent)
    }
}
