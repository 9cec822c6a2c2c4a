/*
 * Connects pages shown in the app's WebViews to native account, login, SSO and navigation flows,
 * trusting only the tenant domain from the mgre_tenant_domain resource and known SSO sites.
 * getSsoList supplies the request headers for SSO loads of the tenant domain. onWebViewInitialize
 * gives only tenant-domain pages the JavaScript bridge and multi-window support, which is what
 * makes onCreateNewWindow and postMessage reachable. onHookWebViewScheme dispatches custom-scheme
 * URLs by host to login, SSO refresh, logout and close handling, while postMessage saves accounts
 * sent from the page. Most flows end in moveToMain, showQueryUrl or showFirstPage, which start
 * activities and finish the current one.
 */
package jp.tallevel.app.web

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import jp.co.brimetec.engagementanalytics.Event
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.LoginApiManager
import jp.tallevel.app.manager.LogoutApiManager
import jp.tallevel.app.manager.SsoTokenApiManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.Auth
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
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl

import org.json.JSONObject

/**
 * Amina環境用MGReWebviewListenerデフォルト実装クラス。
 *
 */
class AminaWebViewListener(
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val isNewAccount: Boolean = !AccountManager.isAuthorized(),
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()
) : MGReWebViewListener {

    /**
     * KEY_NAME and KEY_CONTENT are the JSON fields read from bridge messages, and the TYPE_ values
     * are the name values that postMessage acts on.
     */
    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_CONTENT = "content"
        private const val TYPE_AUTHENTICATE = "authenticate"
        private const val TYPE_UPDATE_ACCOUNT = "updateAccount"

        /**
         * Added to the SSO headers only when a stored authorization header exists.
         */
        private const val X_AUTHORIZATION_HEADER = "X-Authorization"

        // SSOのヘッダー情報のキー
        private const val X_OS = "x-os"
        private const val X_OS_VERSION = "x-os-version"
        private const val X_TERM_NAME = "x-term-name"
        private const val X_APP_VERSION = "x-app-version"
        private const val X_MGRE_VERSION = "x-mgre-version"
        private const val X_API_KEY = "x-api-key"
    }

    /**
     * Read from resources on every access and used both as the SSO domain and for every domain
     * check in this class.
     */
    private val mgreDomain get() = resourceUtils.getString(R.string.mgre_tenant_domain)

    /**
     * Always returns exactly one SSO entry, for the tenant domain, carrying device and OS details,
     * app and core versions, the core API key and, when stored, the authorization header.
     */
    override fun getSsoList(): List<MGReSso> {
        // The single header map is mutable so that the authorization header can be added
        // afterwards through first().
        val ssoHeader = listOf<MutableMap<String, String>>(
            mutableMapOf(
                X_OS to "android",
                X_OS_VERSION to Build.VERSION.RELEASE,
                X_TERM_NAME to Build.MODEL,
                X_APP_VERSION to MGReUtility.version,
                X_MGRE_VERSION to MGReUtility.coreVersion,
                X_API_KEY to ResourceUtils.getString(jp.tallevel.core.R.string.app_api_core_realm_key)
            )
        )
        // With no stored header, for example before login, the key is left out entirely rather
        // than sent empty.
        prefs.getAuthorizationHeader()?.let {
            ssoHeader.first()[X_AUTHORIZATION_HEADER] = it
        }

        return listOf(
            MGReSso(
                mgreDomain,
                headers = ssoHeader.first()
            )
        )
    }

    /**
     * Returning false means the new-window request is not handled here, and resultMsg is never
     * used. Only pages on the tenant domain open their link in a new MGReWebViewActivity.
     */
    override fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        if (view == null) return false
        // MGReドメインに該当しなければ何もしない
        if (!isMatchDomain(view.url)) return false

        // requestFocusNodeHref fills this message's data with details of the last tapped link, and
        // the "url" entry is read straight afterwards.
        val msg = view.handler.obtainMessage()
        view.requestFocusNodeHref(msg)
        // A tap that did not land on a link leaves no url, so the request is declined.
        val url = msg.data.getString("url") ?: return false

        view.context.startActivity(
            MGReWebViewActivity.createIntent(
                Uri.parse(url)
            )
        )
        return true
    }

    /**
     * Returns false in both branches, so only the side effects differ. A tenant-domain page gets
     * the bridge, which receives this listener so that its messages reach postMessage, and it also
     * gets multiple-window support.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // MGReドメインに該当しなければ以下を実行しない
        if (!isMatchDomain(url)) return false

        view.addJavascriptInterface(
            MGReWebviewInterfaceImpl(this, view),
            "MGReWebviewInterface"
        )
        // MGReドメインのもののみ許可
        view.settings.setSupportMultipleWindows(true)
        return false
    }

    /**
     * The result is true for every host matched below, even when that branch ends up doing
     * nothing. Unmatched hosts, unparsable URLs and pages from unknown origins fall through to the
     * interface default or return false.
     */
    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        val activity = MGReViewUtils.getActivity(view) ?: return false
        // A URL that Uri.parse rejects is reported as not handled instead of throwing.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false

        // 表示中のページがMGReドメインまたはSSO対象サイトでなければ以下を実行しない
        if (!isKnownOrigin(view.url)) return super.onHookWebViewScheme(view, url)

        // queryUrl is the follow-up destination for the complete, invalid and login hosts, and
        // dialogMessage is the optional text shown before logout or close.
        val queryUrl = uri.getQueryParameter("url")
        val dialogMessage =
            uri.getQueryParameter(ResourceUtils.getString(R.string.mgre_crm_dialog_message_parameter_key))
        when (uri.host) {
            // Registration complete: the page passes the credentials in the query so the app can
            // log in natively.
            ResourceUtils.getString(R.string.webview_scheme_complete) -> {
                // ユーザ登録完了時アクション

                // WalkThrough経由か否か判定
                val walkThrough = !AccountManager.isAuthorized()

                // Login runs only when both login_id and password are present, and otherwise
                // nothing happens even though true is still returned.
                uri.getQueryParameter("login_id")?.let { loginId ->
                    uri.getQueryParameter("password")?.let { password ->
                        // ログイン処理実施
                        val loginParameters = LoginApi.LoginParameters(loginId, password)
                        LoginApiManager.login(loginParameters, object : LoginApiManager.Callback {
                            override fun onSuccess(newUser: Boolean, loginSuccess: Boolean) {
                                // Sent on every onSuccess callback, including the case where
                                // loginSuccess is false.
                                sendLoginSucceededEvent(newUser)

                                // A failed login only shows a general error dialog and leaves the
                                // page as it is.
                                if (!loginSuccess) {
                                    AlertDialog.Builder(view.context)
                                        .setMessage(resourceUtils.getString(R.string.error_general))
                                        .show()
                                } else {
                                    // A walkthrough user is sent to the main screen with the
                                    // brand-list check enabled, while other users continue to
                                    // queryUrl.
                                    if (walkThrough) {
                                        moveToMain(true)
                                    } else {
                                        showQueryUrl(queryUrl, view)
                                    }
                                }
                            }

                            // On failure the OK button opens the account connection screen, and
                            // dismissing the dialog any other way does nothing further.
                            override fun onFail() {
                                AlertDialog.Builder(view.context)
                                    .setMessage(
                                        resourceUtils.getString(R.string.register_complete_error)
                                    )
                                    .setPositiveButton(
                                        resourceUtils.getString(R.string.dialog_ok)
                                    ) { _, _ ->
                                        MGReBaseApplication.getInstance()
                                            .activityLocator
                                            .accountConnectionIntent
                                            .apply {
                                                // From MainActivity the screen is stacked on top.
                                                // From any other screen CLEAR_TOP is also set, and
                                                // that screen is finished once the new one has
                                                // started.
                                                if (MyApplication.getInstance().currentActivity is MainActivity) {
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                } else {
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                }
                                            }
                                            .also {
                                                // The application context is used here, and Android
                                                // requires FLAG_ACTIVITY_NEW_TASK when an activity
                                                // is started from a non-activity context, which both
                                                // branches set.
                                                MyApplication.getAppContext().startActivity(it)
                                                if (MyApplication.getInstance().currentActivity !is MainActivity) {
                                                    MyApplication.getInstance().currentActivity?.finish()
                                                }
                                            }
                                    }.show()
                            }
                        })
                    }
                }
                return true
            }
            // Invalid SSO: a new SSO token is fetched and the page is then loaded again.
            ResourceUtils.getString(R.string.webview_scheme_invalid) -> {
                // SSO invalid時の処理が入ります
                SsoTokenApiManager.get(object : SsoTokenApiManager.Callback {
                    override fun onSuccess() {
                        // Only an SSO-site queryUrl is loaded with SSO. Otherwise the current page
                        // is simply reloaded, and if SSO settings are missing nothing is loaded at
                        // all.
                        if (!queryUrl.isNullOrEmpty() && MGReSsoUtils.isSsoSite(queryUrl)) {
                            SharedPreferencesManager.getInstance().ssoSettings?.let { ssoSettings ->
                                // 既存の（無効の）SSO情報を削除
                                CookieManager.getInstance().removeSessionCookies(null)
                                view.loadUrlWithSso(queryUrl, ssoSettings)
                            }
                        } else {
                            view.url?.let { view.loadUrl(it) }
                        }
                    }

                    // A failed token fetch leaves the page as it is, with no message to the user.
                    override fun onFail() {
                        // 何もしない
                    }
                })
                return true
            }
            // Login required: the user either goes to the login screen or gets a refreshed SSO
            // session on the page.
            ResourceUtils.getString(R.string.webview_scheme_login) -> {
                // 登録確認時アクション
                // 基幹導線遷移時、ログイン情報がない場合ログイン画面に遷移する
                if (Auth.isProvisionalRegularType() && !AccountManager.isLoggedIn()) {
                    AccountConnectionActivity.createIntent(queryUrl, true).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        MyApplication.getAppContext().startActivity(it)
                    }
                } else {
                    SsoTokenApiManager.get(object : SsoTokenApiManager.Callback {
                        override fun onSuccess() {
                            // ssoSettings may be null. With a queryUrl that means nothing is
                            // loaded, and without one no cookies are injected.
                            SharedPreferencesManager.getInstance().ssoSettings.also { ssoSettings ->
                                // URLがなければ元のURLにSSOのCookieを注入する
                                if (!queryUrl.isNullOrBlank()) {

                                    ssoSettings?.let {
                                        // 既存の（無効の）SSO情報を削除
                                        CookieManager.getInstance().removeSessionCookies(null)
                                        view.loadUrlWithSso(queryUrl, ssoSettings)
                                    }
                                } else {
                                    // With no queryUrl the current page is not reloaded. SSO
                                    // cookies are injected into it, or the step is skipped if the
                                    // page has no URL.
                                    view.also { v ->
                                        val pageUrl = v.url ?: return@also
                                        ssoSettings?.let { s ->
                                            MGReSsoUtils.getMGReInputSso(pageUrl, s)?.also {
                                                // Injection is skipped when the SSO entry for this
                                                // page has no cookies.
                                                if (it.cookies.isNotEmpty()) MGReWebViewUtil.injectCookies(
                                                    pageUrl,
                                                    v,
                                                    it.cookies
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // If the token fetch fails, the user is sent to the login screen with the
                        // same follow-up URL.
                        override fun onFail() {
                            // 失敗時はログイン画面に遷移する
                            AccountConnectionActivity.createIntent(queryUrl, true).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }.also {
                                MyApplication.getAppContext().startActivity(it)
                            }
                        }
                    })
                }
                return true
            }
            // Logout: success and failure lead to the same screen, and a failure is only logged.
            resourceUtils.getString(R.string.app_host_mgre_crm_logout) -> {
                LogoutApiManager.logout(object : LogoutApiManager.Callback {
                    override fun onSuccess() {
                        // The callback arrives later, so a destroyed activity is left alone to
                        // avoid showing dialogs or navigating from a dead screen.
                        if (activity.isDestroyed) return
                        // With a dialog message, the first page is shown only after the positive
                        // button, and the negative button keeps the user on the page.
                        dialogMessage?.let { message ->
                            showDialog(view, message) { showFirstPage(view) }
                        } ?: showFirstPage(view)
                    }

                    override fun onFail(errorMessage: String) {
                        if (activity.isDestroyed) return
                        MGReLogger.w(errorMessage)
                        dialogMessage?.let { message ->
                            showDialog(view, message) { showFirstPage(view) }
                        } ?: showFirstPage(view)
                    }
                })

                return true
            }
            // The close host finishes only a modal MGReWebViewActivity. In any other activity it
            // is consumed and ignored.
            resourceUtils.getString(R.string.app_host_mgre_crm_close_webview) -> {
                // クローズアクションが来た場合、モーダルなときのみ閉じる
                if (isModal(view)) {
                    // When there is a message, finishing waits for the dialog's positive button.
                    dialogMessage?.let { message ->
                        showDialog(view, message) { activity.finish() }
                    } ?: activity.finish()
                }
                return true
            }
        }

        return super.onHookWebViewScheme(view, url)
    }

    /**
     * Expects a JSON object with name and content fields. The result is false on every path, so
     * the return value never reports handling.
     */
    override fun postMessage(message: String, view: WebView?): Boolean {
        MGReLogger.d("postMessage")

        // The message is parsed twice, once for each field, and malformed JSON or a missing field
        // gives null.
        val name = getName(message)
        val content = getContent(message)

        // An authenticate message needs content, while updateAccount is acted on without it.
        if (name == TYPE_AUTHENTICATE && content != null) {
            // アカウント保存処理
            try {
                // Content that deserializes to null ends the call early, with the same false
                // result as the end of the method.
                val authenticate = MoshiHolder.moshi
                    .adapter(Authenticate::class.java)
                    .fromJson(content)
                    ?: return false
                // Events, the status broadcast and device-token registration run only when
                // saveAccount reports success. The completion dialog appears only after token
                // registration has finished.
                if (AccountManager.getInstance().saveAccount(authenticate)) {
                    // ユーザ登録が完了
                    sendEvent(
                        Event(
                            resourceUtils.getString(R.string.ea_mgre_sign_up_category),
                            resourceUtils.getString(R.string.ea_mgre_sign_up_action)
                        )
                    )

                    //アカウントステータス更新イベント発行
                    RxEventBus.post(AccountStatusChangeEvent(authenticate.account.status))

                    // デバイストークンを登録
                    registerDeviceToken(view, resourceUtils.getString(R.string.account_registered))
                }
            } catch (e: Exception) {
                // Parsing or save errors are logged and swallowed, so the page gets no signal that
                // the save failed.
                MGReLogger.w(e)
            }
        } else if (name == TYPE_UPDATE_ACCOUNT) {
            // The account update is tracked and the completion dialog is shown right away, with no
            // device-token step.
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

        // Returned for every message type, including ones that were handled.
        return false
    }

    // region Private methods

    private fun getName(json: String): String? = try {
        // Android's org.json getString throws when the key is missing and turns non-string values
        // into text. A nested object therefore comes back as its JSON text, which is what the
        // Moshi parsing of content relies on.
        JSONObject(json).getString(KEY_NAME)
    } catch (e: Exception) {
        MGReLogger.d(e)
        null
    }

    /**
     * Same lookup for the content field, with the same null result on any error.
     */
    private fun getContent(json: String): String? = try {
        JSONObject(json).getString(KEY_CONTENT)
    } catch (e: Exception) {
        MGReLogger.d(e)
        null
    }

    /**
     * デバイストークンを保存する
     */
    private fun registerDeviceToken(webview: WebView?, message: String) {
        // The completion dialog is shown only when the manager calls onComplete.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                doOnComplete(webview, message)
            }
        }).registerDeviceToken()
    }

    /**
     * デバイストークンをコンプリートまでの処理を行う
     */
    private fun doOnComplete(webview: WebView?, message: String) {
        // Without a FragmentActivity behind the view, for example when the view is null, no dialog
        // can be shown and the user goes straight to the main screen.
        val context: Context? = MGReViewUtils.getActivity(webview)
        if (context !is FragmentActivity) {
            moveToMain()
            return
        }
        AlertDialogFragment.newInstance(
            message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    moveToMain()
                }

                override fun onNegativeButtonClick() {
                    // 何もしない
                }
            }).apply {
            // Not cancelable, so only the buttons close it. The negative button leaves the user on
            // the current page, and the positive one goes to main.
            isCancelable = false
        }.also {
            val manager: FragmentManager = context.supportFragmentManager
            it.showDialog(manager, it.tag)
        }
    }

    /**
     * Replaces the whole task with the main screen. After a walkthrough, and when
     * shouldShowBrandList holds, the favorite-brands screen is stacked on top of main so that Back
     * returns to main.
     */
    private fun moveToMain(isWalkThrough: Boolean = false) {
        val intent = MyApplication.getInstance().activityLocator.mainActivityIntent
        intent.apply {
            // The assignment replaces any flags already on the intent from the activity locator.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // 新規ユーザかつイン店モードの場合はインストア店舗選択を表示させる
            if (isNewAccount && resourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
                // isNewAccount was evaluated once when this listener was constructed, from the
                // default of not being authorized, not at the time of this call.
                MainActivity.setShowLocationDialogFirst(this)
            }
        }.also {
            // 現在のActivityを閉じる
            MyApplication.getInstance().currentActivity?.finish()
            // shouldShowBrandList requires brands enabled by config, a brand contents setting in
            // the stored configurations, and the first-time brand-list flag.
            if (isWalkThrough && shouldShowBrandList()) {
                val taskStackBuilder = TaskStackBuilder.create(MyApplication.getAppContext())
                taskStackBuilder.addNextIntent(it)
                taskStackBuilder.addNextIntent(
                    FavoriteBrandsActivity.createIntent(
                        isWalkThrough,
                        SideMenuDataUtils.getFavoriteBrandHeaderTitle()
                    )
                )
                // The stack is started in the order added, main first and favorite brands on top.
                taskStackBuilder.startActivities()
            } else {
                MyApplication.getAppContext().startActivity(it)
            }
        }
    }

    /**
     * アプリの考え方（環境変数, config, SharedPreferences）により、
     * ブランドリストを表示するか否かを決定する
     * @return true:ブランドリストを表示する false:表示しない
     */
    private fun shouldShowBrandList() = AppConfigurationsManager.isBrandEnableByConfig() &&
        prefs.appConfigurations?.contentsSetting?.brand != null &&
        prefs.isFirstBrandListShow

    /**
     * Every call in this class uses the default of true for faAutoSend.
     */
    private fun sendEvent(event: Event, faAutoSend: Boolean = true) {
        gaManager.trackingEvent(event, faAutoSend)
    }

    /**
     * 対象URLが自身のdomainと同一かどうかの判断をする
     * @param url チェック対象URL
     * @return true:自身のdomainと同一 / false:自身のdomainと同一でない
     */
    private fun isMatchDomain(url: String?): Boolean {
        // A null URL, such as a WebView that has not loaded a page yet, never matches.
        url ?: return false

        return MGReWebViewUtil.isSameDomain(url, mgreDomain)
    }

    /**
     * 対象URLが自身のdomainまたはSSO対象サイトかどうかの判断をする
     * @param url チェック対象URL
     * @return true:自身のdomainまたはSSO対象サイト / false:いずれでもない
     */
    private fun isKnownOrigin(url: String?): Boolean {
        // An empty or null URL is rejected before either domain or SSO checks run.
        if (url.isNullOrEmpty()) return false
        return isMatchDomain(url) || MGReSsoUtils.isSsoSite(url)
    }

    // endregion

    /**
     * SSO対応の遷移を行う
     *
     * @param queryUrl String
     * @param view WebView
     */
    fun showQueryUrl(queryUrl: String?, view: WebView) {
        // An empty or non-SSO destination only reloads the current page and opens nothing new.
        if (queryUrl.isNullOrEmpty() || !MGReSsoUtils.isSsoSite(queryUrl)) {
            view.url?.let { view.loadUrl(it) }
            return
        }
        MyApplication.getInstance().apply {
            Uri.parse(queryUrl)?.let {
                val intent = MGReWebViewActivity.createIntent(it)
                // NEW_TASK is added, matching the other activity starts in this class.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(intent)
                // Outside MainActivity the current screen returns RESULT_OK with finish=true to
                // its caller and is then closed. In MainActivity it stays underneath the new
                // WebView.
                if (currentActivity !is MainActivity) {
                    Intent().apply {
                        putExtra("finish", true)
                    }.also { i ->
                        MyApplication.getInstance().currentActivity?.setResult(Activity.RESULT_OK, i)
                    }
                    MyApplication.getInstance().currentActivity?.finish()
                }
            }
        }
    }

    /**
     * ログイン成功時のイベント送信
     * @param newUser 新規ユーザかどうか
     */
    fun sendLoginSucceededEvent(newUser: Boolean) {
        sendEvent(
            Event(
                ResourceUtils.getString(R.string.ea_event_category_login),
                ResourceUtils.getString(R.string.ea_event_action_login_succeed)
            )
        )
    }

    /**
     * メッセージ表示とボタン処理を実装したダイアログを表示
     * @param view
     * @param message ダイアログ上に表示させる文章
     * @param action ページ動作部分
     */
    private fun showDialog(view: View, message: String, action: () -> Unit) {
        // Without a fragment manager neither the dialog nor the action runs, so a logout or close
        // that carries a message then does nothing visible.
        val manager = MGReViewUtils.getFragmentManager(view.context) ?: return

        AlertDialogFragment.newInstance(
            message,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    action()
                }

                override fun onNegativeButtonClick() {
                }
            }).apply {
            // Not cancelable, so the action runs only on the positive button, and the negative
            // button leaves the screen as it is.
            isCancelable = false
        }.also {
            it.show(manager, it.tag)
        }
    }

    /**
     * 自身がモーダルかどうかの判断をする
     * @param view チェック対象のview
     * @return true:自身がモーダル / false:モーダルでない
     */
    private fun isModal(view: View): Boolean {
        // Modal here means the view is hosted directly in MGReWebViewActivity.
        return MGReViewUtils.getActivity(view) is MGReWebViewActivity
    }

    /**
     * ログアウト時に表示中のActivityを閉じ、WalkThroughActivityに遷移する
     * @param view チェック対象のview
     */
    private fun showFirstPage(view: View) {
        // If no activity can be found for the view, nothing happens. Otherwise that activity is
        // finished and the walkthrough is started from it with CLEAR_TOP, which clears any
        // existing walkthrough instance and everything above it in the task.
        MGReViewUtils.getActivity(view)?.let { activity ->
            MGReBaseApplication.getInstance().activityLocator.walkThroughIntent
                .apply { setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                .also {
                    activity.finish()
                    activity.startActivity(it)
                }
        }
    }
}
