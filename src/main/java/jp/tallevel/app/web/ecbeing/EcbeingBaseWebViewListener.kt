/*
 * Connects a WebView that shows pages on the SSO domain with the app's account state. It decides
 * how each URL is loaded: bare, with request headers for provisional or guest accounts, or with
 * the SSO list for other accounts. It also reacts to custom-scheme callbacks fired by the page:
 * login and register callbacks run the login API in a coroutine, save the account, then finish a
 * walkthrough or restart the main activity, while logout and unsubscribe go through an alert to
 * the logout API and a restart from the starting activity. Token refreshes from every instance are
 * serialized by one companion Mutex, and UI work is posted to the main thread through doOnMain.
 * The enabled flag is set only by onWebViewInitialize for an on-domain URL, and it gates all
 * callback handling.
 */
package jp.tallevel.app.web.ecbeing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.ecbeing.EcbeingSsoTokens
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.manager.LogoutApiManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.webviewtab.ecbeing.EcbeingWebViewModuleInterface
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.IntentUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.util.LoginAlertUtil
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.WebViewDeeplinkModule
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.ec.EcbeingWebViewTag
import jp.tallevel.webview.ec.ecbeing.EcbeingUtils
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every collaborator defaults to an app-wide instance or object, so a subclass only needs to
 * override the open members; passing other values replaces these defaults.
 */
abstract class EcbeingBaseWebViewListener(
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val application: MGReBaseApplication = MGReBaseApplication.getInstance(),
    private val bottomTabs: List<TabModule> = UriPageMoveManager.uriPageMoveManager.bottomTabs,
    private val cartManager: CartManager = CartManager,
    private val ecbeingLoginApiService: EcbeingLoginApiService = EcbeingLoginApiService,
    private val ecbeingRegisterDeviceTokenManager: EcbeingRegisterDeviceTokenManager = EcbeingRegisterDeviceTokenManager,
    internal val ecbeingSsoTokenService: EcbeingSsoTokenService = EcbeingSsoTokenService,
    internal val ecbeingUtils: EcbeingUtils = EcbeingUtils.get(),
    private val intentUtils: IntentUtils = jp.tallevel.core.toolkit.net.IntentUtils,
    private val loginAlertUtil: LoginAlertUtil = LoginAlertUtil,
    private val logoutApiManager: LogoutApiManager = LogoutApiManager,
    private val mgreViewUtils: MGReViewUtils = jp.tallevel.core.ui.util.MGReViewUtils,
    private val resourceUtils: ResourceUtils = jp.tallevel.core.toolkit.str.ResourceUtils,
) : MGReWebViewListener {

    /**
     * Stays false until onWebViewInitialize sees an on-domain URL; while it is false,
     * onHookWebViewScheme returns false for every URL.
     */
    var enabled: Boolean = false

    /**
     * Passed as the third argument to accountManager.saveAccount after a successful login;
     * subclasses can override it to true.
     */
    open val removeCookiesOnLogin: Boolean = false
    /**
     * Captured in onFragmentCreate when the fragment's tag is an EcbeingWebViewTag; onLogin copies
     * it with the redirect URL, so its locatedBottomMenuId reaches refreshMainPage.
     */
    protected var webViewTag: EcbeingWebViewTag? = null
    /**
     * Starts as the utils' login URL and is replaced by each login URL seen in
     * onOverrideUriLoading, so a failed login reloads the page the user came from.
     */
    protected var loginUrl: String = ecbeingUtils.loginUrl

    /**
     * Compared with each hooked URL's scheme; only URLs with this scheme are handled as callbacks.
     */
    open val webViewScheme: String = resourceUtils.getString(R.string.webview_scheme)

    /**
     * Shown when a logout or unsubscribe callback arrives for an account that is not regular; the
     * resource is read on each access.
     */
    open val illegalStateProvisionalLogoutMessage: String
        get() = resourceUtils.getString(R.string.ecbeing_illegal_state_provisional_logout_message)

    /**
     * A null URL never matches, so onCreateNewWindow returns false for a WebView that has no
     * current URL.
     */
    open fun isMatchDomain(url: String?): Boolean {
        return if (url == null) false else ecbeingUtils.isSsoDomain(url)
    }

    /**
     * Off-domain URLs load bare. On-domain URLs load with the MGRe headers for provisional or
     * guest accounts; every other account goes through loadUrlWithSso with getSsoList.
     */
    open fun load(view: WebView, url: String) {
        if (!isMatchDomain(url)) {
            view.loadUrl(url)
            return
        }

        if (accountManager.isProvisonal() || accountManager.isGuest()) {
            val requestHeaders = ecbeingUtils.getMGReHeaders(url)
            view.loadUrl(url, requestHeaders)
        } else {
            view.loadUrlWithSso(url, getSsoList())
        }
    }

    /**
     * Always returns true at once, and the real work runs in a coroutine. isEnterToMainPage is
     * read before the API call changes authorization: a first login, made while not yet
     * authorized, goes through enterToMainPage, and a re-login only refreshes the main page.
     */
    open fun onLogin(view: WebView, accessToken: String, redirectUrl: String?, schemeHost: String, shouldShowDialog: Boolean = false): Boolean {
        val isEnterToMainPage = !accountManager.isAuthorized
        showProgress(view, true)

        val activity = view.context as? FragmentActivity
        // Uses the activity's lifecycleScope when the context is a FragmentActivity; otherwise it
        // uses a standalone IO scope.
        val scope = activity?.lifecycleScope ?: CoroutineScope(Dispatchers.IO)
        scope.launch(Dispatchers.IO) {
            when (val result = ecbeingLoginApiService.login()) {
                is EcbeingLoginApiService.LoginResult.Success -> {
                    val loginResult = LoginResultUtils.toLoginResult(result.result, null)
                    val saveAccountSuccess = accountManager.saveAccount(result.result, loginResult, removeCookiesOnLogin)
                    // On a failed save, cookies are reset and a general error is shown; the cart
                    // update, device token and navigation steps run only after a successful save.
                    if (!saveAccountSuccess) {
                        MGReLogger.w("saveAccount error")
                        doOnMain {
                            ecbeingUtils.resetCookies()
                            showDialog(resourceUtils.getString(R.string.error_general), view)
                            showProgress(view, false)
                        }
                        // Returns from the whole launch, so the closing showProgress(false) is
                        // skipped; the progress layout is hidden above instead.
                        return@launch
                    }
                    // Both calls run in this IO coroutine before any navigation is scheduled on
                    // the main thread.
                    cartManager.update()
                    ecbeingRegisterDeviceTokenManager.registerDeviceTokenAwait()
                    // Without a redirect URL the tag is null, so a stored menu id is dropped as
                    // well. Example: a stored tag for menu 3 and redirect r give a copy with menu
                    // 3 and redirectUrl r.
                    val tag = redirectUrl?.let { (webViewTag ?: EcbeingWebViewTag()).copy(redirectUrl = it) }
                    // Deferred so the navigation can run directly or only after the user confirms
                    // the login-completed dialog.
                    val onClick = {
                        if (isEnterToMainPage) {
                            enterToMainPage(view, tag)
                        } else {
                            refreshMainPage(view, tag)
                        }
                    }
                    doOnMain {
                        if (shouldShowDialog) {
                            loginAlertUtil.showLoginCompletedDialog { onClick() }
                        } else {
                            onClick()
                        }
                    }
                }
                is EcbeingLoginApiService.LoginResult.Loading -> {
                    // Only logged; the closing step below still hides the progress layout.
                    MGReLogger.w("LoginResult.Loading")
                }
                is EcbeingLoginApiService.LoginResult.MGReErrorResult -> {
                    MGReLogger.w(result.error)
                    doOnMain {
                        // Resets cookies and shows the mapped error; confirming the dialog reloads
                        // loginUrl so the user can log in again.
                        ecbeingUtils.resetCookies()
                        showDialog(MGReErrorUtil.getErrorMessage(result.error), view) {
                            load(view, loginUrl)
                        }
                    }
                }
                is EcbeingLoginApiService.LoginResult.InvalidError -> {
                    MGReLogger.w(result.error)
                    doOnMain {
                        // Removes all cookies instead of resetting them; when the error message is
                        // null, showRestartApplicationAlert logs out directly without an alert.
                        ecbeingUtils.removeAllCookies()
                        showRestartApplicationAlert(view, MGReErrorUtil.getErrorMessage(result.error))
                    }
                }
            }
            // Runs after every branch except the failed save, which returns early.
            doOnMain {
                showProgress(view, false)
            }
        }
        return true
    }

    /**
     * Finishes the current activity and starts the starting activity with CLEAR_TOP; does nothing
     * when no activity can be found.
     */
    private fun onLogoutFinish(view: WebView) {
        getActivity(view)?.run {
            val intent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            this.finish()
            this.startActivity(intent)
        }
    }

    /**
     * The local account is cleared and the app restarted whether the logout API succeeds or fails;
     * a failure only adds a log line.
     */
    open fun onLogout(view: WebView) {
        logoutApiManager.logout(object : LogoutApiManager.Callback {
            override fun onSuccess() {
                accountManager.onLogout()
                onLogoutFinish(view)
            }

            override fun onFail(errorMessage: String) {
                MGReLogger.w(errorMessage)
                accountManager.onLogout()
                onLogoutFinish(view)
            }
        })
    }

    /**
     * Fetches fresh SSO tokens under the shared mutex and always returns true. On success it
     * resets cookies, stores the tokens and loads redirectUrl on the main thread, then keeps the
     * lock until the SSO cookies for redirectUrl appear or the timeout passes, so a queued
     * loadWithSessionUpdate finds them and skips its own post.
     */
    open fun onSessionInvalid(view: WebView, redirectUrl: String?): Boolean {
        CoroutineScope(Dispatchers.IO).launch {
            sessionUpdateMutex.withLock {
                when (val result = ecbeingSsoTokenService.post()) {
                    is EcbeingSsoTokenService.SessionTokenResult.Success -> {
                        doOnMain {
                            ecbeingUtils.resetCookies()
                            update(result.result)
                            redirectUrl?.let {
                                load(view, it)
                            } ?: MGReLogger.w("redirectUrl is null")
                        }
                        if (redirectUrl != null) {
                            awaitSsoCookiesApplied(redirectUrl)
                        }
                    }
                    is EcbeingSsoTokenService.SessionTokenResult.Loading -> {
                        // Still loads the redirect, without storing new tokens.
                        MGReLogger.w("SessionTokenResult.Loading")
                        redirectUrl?.let {
                            doOnMain {
                                load(view, it)
                            }
                        }
                    }
                    is EcbeingSsoTokenService.SessionTokenResult.InvalidError -> {
                        // An invalid result leads to the restart alert; a general error only shows
                        // a dialog whose button does nothing.
                        doOnMain {
                            showRestartApplicationAlert(view, MGReErrorUtil.getErrorMessage(result.error))
                        }
                    }
                    is EcbeingSsoTokenService.SessionTokenResult.GeneralError -> {
                        doOnMain {
                            showDialog(MGReErrorUtil.getErrorMessage(result.error), view)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * When the activity is the walkthrough, it returns RESULT_OK to its caller and finishes
     * instead of starting the main activity; otherwise it restarts the main activity with isFirst
     * set.
     */
    open fun enterToMainPage(view: WebView, tag: EcbeingWebViewTag?) {
        val activity = getActivity(view)
        if (activity is WalkThroughCoordinator) { // オープニングスライドショーからログインする場合
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else {
            // 通常WebView遷移, ログインアラートの場合: ログインのみ終わってTopまで戻ってくる場合
            refreshMainPage(view, tag, isFirst = true)
        }
    }

    /**
     * Starts the main activity in a new, cleared task and finishes the current one. With a menu
     * id, the matching tab's target scheme becomes the intent data, with the redirect as its url
     * parameter: scheme s and redirect r give s with url=r appended. If no tab matches, the intent
     * has no data. Without a menu id, the redirect is turned into a deep link.
     */
    open fun refreshMainPage(view: WebView, tag: EcbeingWebViewTag?, isFirst: Boolean = false) {
        val activity = getActivity(view) ?: run {
            MGReLogger.w("activity is null")
            return
        }
        val intent = application.activityLocator.mainActivityIntent
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (tag?.locatedBottomMenuId != null) {
            getTargetUrlScheme(tag.locatedBottomMenuId)?.let {
                val uriBuilder = Uri.parse(it).buildUpon()
                tag.redirectUrl?.let {
                    // appendQueryParameter changes the builder itself, so the parameter is part of
                    // the URI built on the next step.
                    uriBuilder.appendQueryParameter("url", it).build()
                }

                intent.data = uriBuilder.build()
            }
        } else {
            tag?.redirectUrl?.let {
                intent.data = WebViewDeeplinkModule.Companion.get().getDeeplink(it)
            }
        }
        // Only a first entry after login marks the intent through setShowLocationDialogFirst.
        if (isFirst) intentUtils.setShowLocationDialogFirst(intent)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Polls every 200 ms until SSO cookies for url exist or the timeout runs out; on timeout it
     * only logs and never throws. The timeout resource is in seconds, so 30 gives 30000 ms, about
     * 150 checks. The uptime clock is unaffected by changes to the wall clock.
     */
    private suspend fun awaitSsoCookiesApplied(
        url: String,
        timeoutMs: Long = resourceUtils.getInteger(R.integer.api_timeout_seconds).toLong() * 1000,
        intervalMs: Long = 200L
    ) {
        val start = SystemClock.uptimeMillis()
        while (SystemClock.uptimeMillis() - start < timeoutMs) {
            if (ecbeingUtils.hasEcbeingSsoCookies(url)) return
            delay(intervalMs)
        }
        MGReLogger.w("SSO Cookies not applied within $timeoutMs ms for: $url")
    }

    /**
     * Runs under the shared mutex, so pages opened at the same time do not each post the token
     * service.
     */
    open fun loadWithSessionUpdate(view: WebView, url: String) {
        // シングルスレッド
        CoroutineScope(Dispatchers.IO).launch {
            sessionUpdateMutex.withLock {
                // Checks cookies for the requested URL, so a caller queued behind a refresh
                // reuses that result when it covers this URL instead of posting the token service
                // again.
                if (ecbeingUtils.hasEcbeingSsoCookies(url)) {
                    doOnMain {
                        load(view, url)
                    }
                } else {
                    when (val result = ecbeingSsoTokenService.post()) {
                        is EcbeingSsoTokenService.SessionTokenResult.Success -> {
                            doOnMain {
                                // Tokens are stored before load in the same main-thread block;
                                // after that the lock is held until the cookies appear.
                                update(result.result)
                                load(view, url)
                            }
                            awaitSsoCookiesApplied(url)
                        }
                        is EcbeingSsoTokenService.SessionTokenResult.InvalidError -> {
                            // Passes the raw error message; a null message logs out with no alert.
                            doOnMain { showRestartApplicationAlert(view, result.error.message) }
                        }
                        else -> {
                            // Any other result loads the URL bare, without headers or the SSO
                            // list.
                            doOnMain { view.loadUrl(url) }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null message logs out at once, with no dialog. Otherwise a non-cancelable alert appears
     * whose positive button logs out and whose negative button keeps the session. Without a
     * FragmentActivity nothing happens.
     */
    protected fun showRestartApplicationAlert(view: WebView, message: String?) {
        if (message == null) {
            onLogout(view)
        } else {
            val activity = getActivity(view) as? FragmentActivity ?: return
            AlertDialogFragment.newInstance(null, message, null, null, object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    onLogout(view)
                }

                override fun onNegativeButtonClick() {
                }
            }).apply {
                isCancelable = false
                showDialog(activity.supportFragmentManager, tag)
            }
        }
    }

    /**
     * Stores the raw response and the SSO list converted item by item; both callers run it before
     * load in the same main-thread block.
     */
    protected fun update(ecbeingSsoTokens: EcbeingSsoTokens) {
        ecbeingUtils.setEcbeingResponse(ecbeingSsoTokens.ecbeingResponse)
        ecbeingSsoTokens.sso.map {
            it.toMGReSso()
        }.apply {
            ecbeingUtils.setMGReSso(this)
        }
    }

    /**
     * Falls back to the application's current activity when the view itself yields none.
     */
    protected fun getActivity(view: View): Activity? {
        return mgreViewUtils.getActivity(view) ?: application.currentActivity
    }

    /**
     * Returns null for a null id, when no tab has that bottom menu id, or when the tab is not an
     * EcbeingWebViewModuleInterface.
     */
    private fun getTargetUrlScheme(menuId: Int?): String? {
        return menuId?.let { id ->
            bottomTabs.firstOrNull { it.getBottomNavigationMenuId() == id }
                ?.let { it as? EcbeingWebViewModuleInterface }
                ?.getTargetUrlScheme()
        }
    }

    private fun getContainer(view: WebView?): MGReWebViewFragment? {
        if (view == null) { return null }
        val fragmentManager = mgreViewUtils.getFragmentManager(view.context) ?: return null
        return fragmentManager.fragments.firstOrNull { it is MGReWebViewFragment } as? MGReWebViewFragment
    }

    /**
     * Suspends the coroutine until block has run on the main thread, so later steps in the
     * coroutine run strictly after the UI work.
     */
    private suspend fun doOnMain(block: () -> Unit) {
        withContext(Dispatchers.Main) { block() }
    }

    /**
     * A tag of any other type leaves the previous webViewTag in place.
     */
    override fun onFragmentCreate(fragment: MGReWebViewFragment) {
        (fragment.webViewTag as? EcbeingWebViewTag)?.let {
            this.webViewTag = it
        }
    }

    override fun getSsoList(): List<MGReSso> {
        return ecbeingUtils.getMGeSso()
    }

    /**
     * Handles new windows only for on-domain pages. After requestFocusNodeHref, it reads the url
     * key from the message data and opens that link in a new MGReWebViewActivity. It returns
     * false, so no window is created, when no URL is found.
     */
    override fun onCreateNewWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (view == null) { return false }
        if (!isMatchDomain(view.url)) { return false }
        val href = view.handler.obtainMessage().let {
            view.requestFocusNodeHref(it)
            it.data.getString("url")
        }
        val uri = href?.let {
            Uri.parse(it)
        }
        uri?.let {
            view.context.startActivity(MGReWebViewActivity.createIntent(it))
            return true
        }
        return false
    }

    /**
     * Handles only on-domain URLs, and this is the one place where enabled is switched on.
     * Provisional or guest accounts load directly, authorized accounts without SSO cookies refresh
     * the session first, and every other case goes to the interface default.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        if (!isMatchDomain(url)) { return false }
        enabled = true

        // MultipleWindows を有効にし onCreateNewWindow 処理を行う
        view.settings.setSupportMultipleWindows(true)

        if (accountManager.isProvisonal() || accountManager.isGuest()) {
            load(view, url)
        } else if (accountManager.isAuthorized && !ecbeingUtils.hasEcbeingSsoCookies(url)) {
            loadWithSessionUpdate(view, url)
        } else {
            return super.onWebViewInitialize(view, url)
        }
        return true
    }

    /**
     * Remembers each login URL that passes through, then lets the default handling proceed.
     */
    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        if (ecbeingUtils.isLoginUrl(url)) {
            loginUrl = url
        }
        return super.onOverrideUriLoading(view, url)
    }

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        MGReLogger.w("onHookWebViewScheme url=$url")
        if (enabled && scheme == webViewScheme) {
            val hookScheme = (uri.host + (uri.path ?: ""))
            val accessToken = uri.getQueryParameter("access_token")
            val redirectUrl = uri.getQueryParameter("url")?.takeIf { it != "null" }
            val message = uri.getQueryParameter("message")
            when (hookScheme) {
                "login_complete", "register_complete" -> {
                    // login
                    if (accessToken != null) {
                        // The token is stored before onLogin starts the login API call. Without a
                        // token nothing happens, but the method still returns true.
                        ecbeingUtils.setAccessToken(accessToken)
                        return onLogin(view, accessToken, redirectUrl, hookScheme)
                    } else {
                        MGReLogger.w("access_token is null")
                    }
                }
                "logout" -> {
                    if (accountManager.isRegular()) {
                        // An empty message becomes null, so the user is logged out without an
                        // alert.
                        showRestartApplicationAlert(view, message.takeIf { !it.isNullOrEmpty() })
                    } else {
                        showDialog(illegalStateProvisionalLogoutMessage, view)
                    }
                }
                "unsubscribe" -> {
                    if (accountManager.isRegular()) {
                        // Unlike logout, a null message is replaced by a default text, so
                        // unsubscribe always goes through the alert.
                        val displayMessage = message ?: resourceUtils.getString(R.string.ecbeing_unsubscribe_message)
                        showRestartApplicationAlert(view, displayMessage)
                    } else {
                        showDialog(illegalStateProvisionalLogoutMessage, view)
                    }
                }
                "session_invalid" -> {
                    // Only regular accounts refresh tokens; other accounts just load the redirect.
                    return if (accountManager.isRegular()) {
                        onSessionInvalid(view, redirectUrl)
                    } else {
                        redirectUrl?.let {
                            load(view, it)
                        } ?: MGReLogger.w("session_invalid: redirectUrl is null")
                        true
                    }
                }
                else -> {
                    // unknown schema
                    MGReLogger.w("unknown scheme: $hookScheme")
                    return super.onHookWebViewScheme(view, url)
                }
            }
            // Every handled callback returns true; false is returned only when the listener is
            // disabled or the scheme differs.
            return true
        }
        return false
    }

    /**
     * Without a FragmentActivity, the dialog is skipped and block runs at once, so a caller's
     * follow-up step, such as reloading loginUrl, still happens.
     */
    fun showDialog(message: String, view: WebView, block: () -> Unit = {}) {
        val activity = mgreViewUtils.getActivity(view) as? FragmentActivity ?: run {
            block()
            return
        }
        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                block()
            }

            override fun onNegativeButtonClick() {
            }

        }).apply {
            isCancelable = false
            showDialog(activity.supportFragmentManager, tag)
        }
    }

    /**
     * A missing progress layout is logged and otherwise ignored.
     */
    protected open fun showProgress(webView: View, loading: Boolean) {
        val progressLayout = getProgressLayoutFromWebView(webView) ?: run {
            MGReLogger.w("Progress layout not found via webView")
            return
        }
        progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Looks in a CoordinatorLayout parent first; otherwise it searches the whole view tree from
     * the root view.
     */
    protected open fun getProgressLayoutFromWebView(webView: View): ViewGroup? {
        return if (webView.parent is CoordinatorLayout) {
            (webView.parent as CoordinatorLayout).findViewById(R.id.progress_layout)
        } else {
            webView.rootView.findViewById(R.id.progress_layout)
        }
    }

    companion object {
        /**
         * Shared by every listener instance, so token refreshes across all WebViews run one at a
         * time.
         */
        private val sessionUpdateMutex = Mutex()
    }
}
