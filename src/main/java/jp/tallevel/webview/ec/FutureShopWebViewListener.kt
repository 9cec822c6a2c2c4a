/*
 * Signs a user into a shop site shown in a WebView by intercepting its navigations and posting
 * account data in place of ordinary page loads. URLs are matched against the shop's target domain
 * and its configured register and register-completed paths: register URLs get a single POST of
 * register params, and other HTTPS target-domain URLs get a login POST to loginUrl when the secret
 * has a non-blank mail address and password. The private flags carry state between callbacks, so
 * that once a login or register has happened no further login POSTs are made. Register-completed
 * and point-merge-success URLs trigger an event or a dialog instead.
 */
package jp.tallevel.webview.ec

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.membership.MembershipModule
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.ec.FutureShopSso

/**
 * FutureShopのSSO機能を提供するWebViewListener
 * @param futureShopSso FutureShopにSSOするための情報
 * @param isStandalone スタンドアロンモード
 */
open class FutureShopWebViewListener(private val futureShopSso: FutureShopSso, private val isStandalone: Boolean = FutureShopUtils.isStandalone) : MGReWebViewListener {

    /**
     * These collaborators are public and mutable so they can be replaced before the listener
     * handles any URL; by default they hold the shared instances.
     */
    @VisibleForTesting
    var resourceUtils: ResourceUtils = ResourceUtils
    @VisibleForTesting
    var mgreViewUtils: MGReViewUtils = MGReViewUtils
    @VisibleForTesting
    var accountManager: AccountManager = AccountManager.getInstance()
    @VisibleForTesting
    var cookieManager: CookieManager = CookieManager.getInstance()

    /**
     * Set only by login() after its POST. updateLoginFlag reads it to decide whether a later
     * target URL means the login succeeded.
     */
    private var isLoginPostDone = false
    /**
     * Once true it is never reset, so this listener instance makes no further login POSTs. It is
     * set by register(), by reaching the register-completed URL, and by updateLoginFlag.
     */
    private var isLoggedIn = false
    /**
     * Set by onReload just before a login POST and consumed by the next onPageStarted.
     */
    private var shouldClearHistory = false
    /**
     *  連続したアカウント登録POST APIの呼び出しを許容しないためのフラグ
     */
    private var isPresetRegisterAttempted = false

    /**
     * スタンドアロンモード時に利用するFutureShopStandalone
     */
    private val fsStandalone: FutureShopStandalone? = if (isStandalone) FutureShopStandalone() else null

    /**
     * shouldLogin excludes register URLs, so cookies are wiped only for URLs that go on to the
     * login branch, never for a register URL.
     */
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        if (shouldLogin(url)) {
            // Removal is asynchronous and its callback is ignored. It clears all cookies, not only
            // the shop's, before the login POST.
            cookieManager.removeAllCookies {}
        }

        if (shouldRegister(url)) {
            return register(view, url)
        }

        return if (shouldLogin(url)) {
            login(view, url)
        } else super.onWebViewInitialize(view, url)
    }

    /**
     * The checks run in order: login flag update, register, register completion, point-merge
     * success, and then login only if not yet logged in.
     */
    override fun onOverrideUriLoading(view: WebView, url: String): Boolean {
        // This runs first so that a target URL reached after a login POST marks the user as logged
        // in. That URL then falls through to super instead of being posted to again.
        updateLoginFlag(view, url)
        if (shouldRegister(url)) {
            return register(view, url)
        }

        // Reaching the completion URL counts as logged in, so later target-domain URLs are not
        // sent through login().
        if (isRegisterCompleted(url)) {
            isLoggedIn = true
            return onRegisterCompleted(view, url)
        }

        if (isPointMergeSuccessUrl(url)) {
            showPointMergeSuccessDialog(view.context)
            // Returning false lets the WebView load the success page while the dialog is shown
            // over it.
            return false
        }

        if (isLoggedIn) {
            return super.onOverrideUriLoading(view, url)
        }

        return if (shouldLogin(url)) {
            login(view, url)
        } else super.onOverrideUriLoading(view, url)
    }

    override fun onPageStarted(view: WebView, url: String) {
        // The flag is reset before clearing, so only the first page start after a reload-triggered
        // login drops the back/forward list.
        if (shouldClearHistory) {
            shouldClearHistory = false
            view.clearHistory()
        }
        super.onPageStarted(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        // When no snippet is configured nothing runs. Otherwise the snippet is evaluated on every
        // finished page, and its result is only logged.
        FutureShopUtils.customJavaScript?.let { snippet ->
            view.evaluateJavascript(snippet) {
                MGReLogger.d("[javascript:evaluateJavascripturl] url = $url, snippet = $snippet")
            }
        }
        super.onPageFinished(view, url)
    }

    /**
     * @param url 遷移するURL
     * @return アカウント登録APIを呼ぶURLの場合true
     */
    @VisibleForTesting
    fun shouldRegister(url: String): Boolean {
        try {
            val host = Uri.parse(url).host
            val path = Uri.parse(url).path
            // The configured path may carry a query. replaceAfterLast removes the text after the
            // last '?' and removeSuffix removes the '?' itself, so "/a/regist?x=1" becomes
            // "/a/regist". It can then be compared with Uri.path, which never includes the query.
            val registerPath = futureShopSso.registerPath
                ?.replaceAfterLast("?", "")
                ?.removeSuffix("?")
            return host == futureShopSso.targetDomain && path == registerPath
        } catch (e: Exception) {
            // A parse failure is logged and the URL is treated as a non-register URL.
            MGReLogger.d(e)
        }
        return false
    }

    /**
     * @param url 遷移するURL
     * @return 会員APIの呼び出しが完了したURLの場合true
     */
    @VisibleForTesting
    fun isRegisterCompleted(url: String): Boolean {
        try {
            val host = Uri.parse(url).host
            val path = Uri.parse(url).path
            // The completed path is normalised the same way as in shouldRegister, so a query in
            // the configured path does not prevent a match.
            val registerCompletedPath = futureShopSso.registerCompletedPath
                ?.replaceAfterLast("?", "")
                ?.removeSuffix("?")
            return host == futureShopSso.targetDomain && path == registerCompletedPath
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return false
    }

    /**
     * 事前会員登録を行う (引数に設定されたURLにPOST)
     * @param view WebView
     * @param url 遷移するURL
     * @return 常にtrue (Overrideする為にtrue)
     */
    @VisibleForTesting
    fun register(view: WebView, url: String): Boolean {
        // Set before any POST, so a register navigation alone disables all later login attempts.
        isLoggedIn = true

        // 引数に設定されたURLにアカウント情報をPOST
        val param = futureShopSso.toRegisterParam()
        // A register POST is made at most once per listener. Later register URLs, or a missing
        // param, fall back to a plain GET of the same URL, and true is still returned because the
        // listener did the load itself.
        if (param == null || isPresetRegisterAttempted) {
            MGReLogger.d("FutureShopSecret is null, loading url=$url")
            view.loadUrl(url)
            return true
        }

        isPresetRegisterAttempted = true
        MGReLogger.d("FutureShop login invoking; postUrl=$url")
        view.postUrl(url, param.toByteArray())
        return true
    }

    /**
     * 会員登録完了時の処理をoverrideし、デフォルトでは会員カードを表示するメソッド
     * 会員カードを表示させたくない場合には、このメソッドをhookして処理を行うこと
     * @param view WebView
     * @param url 遷移するURL
     * @return overrideするためにfalseを返す
     */
    open fun onRegisterCompleted(view: WebView, url: String): Boolean {
        // In standalone mode nothing is posted or shown; returning false lets the completed page
        // load normally.
        if (isStandalone) {
            return false
        }
        // For an unauthorized account the only action is the completion event.
        if (!accountManager.isAuthorized) {
            RxEventBus.post(FutureShopRegistrationCompletedEvent()) // event を push するが処理は必要に応じて実装してもらう
            return false
        }

        // ダイアログ文言が空の場合はダイアログを表示せずに会員カードへ遷移する
        val message = resourceUtils.getString(R.string.future_shop_register_completed_dialog_message)
        if (message.isBlank()) {
            moveToMembersCard(view)
            return false
        }
        // With a non-blank message, the event is posted only when the dialog's positive button is
        // pressed.
        showDialog(message, view) {
            moveToMembersCard(view)
        }

        return false
    }

    /**
     * WebViewを表示しているActivityをfinishにする
     * @param view WebView
     */
    @VisibleForTesting
    fun backToActivity(view: WebView) {
        // The view's own activity is tried first, then the application's current activity; if
        // neither is found, nothing is finished.
        val activity = MGReViewUtils.getActivity(view)
            ?: (MGReBaseApplication.getInstance().currentActivity ?: return)
        activity.finish()
    }

    /**
     * 会員カードへ遷移する
     * @param view View
     */
    @VisibleForTesting
    fun moveToMembersCard(view: View) {
        // The view is not used; this posts the same completion event that onRegisterCompleted
        // posts for unauthorized accounts.
        RxEventBus.post(FutureShopRegistrationCompletedEvent())
    }

    /**
     * AlertDialogFragmentを表示する
     * @param message ダイアログの文言
     * @param executable OKボタンを押した時に実行する処理
     */
    @VisibleForTesting
    fun showDialog(message: String, view: WebView, executable: () -> Unit) {
        val activity = mgreViewUtils.getActivity(view) as? FragmentActivity
        // Without a FragmentActivity to host the dialog, the action runs immediately rather than
        // being dropped.
        if (activity == null) {
            executable()
            return
        }
        AlertDialogFragment.newInstance(message, object : AlertDialogFragment.DialogListener {
            override fun onPositiveButtonClick() {
                executable()
            }

            override fun onNegativeButtonClick() {}
        }).run {
            // The dialog cannot be cancelled, and the negative button does nothing, so only the
            // positive button runs the action.
            isCancelable = false
            showDialog(activity.supportFragmentManager, tag)
        }
    }

    /**
     * SSOログインの要否を確認する
     * @param url 現在のURL
     * @return FutureShopにSSOログインすべきURLの場合true
     */
    @VisibleForTesting
    fun shouldLogin(url: String): Boolean {
        if (futureShopSso.secret == null) {
            return false
        }

        // Comparing with "!= false" also catches a null mailaddr or password, because
        // null?.isBlank() yields null, which is not false.
        if (futureShopSso.secret?.mailaddr?.isBlank() != false || futureShopSso.secret?.password?.isBlank() != false) {
            return false
        }

        try {
            val parsedUrl = Uri.parse(url)
            // Only HTTPS URLs are logged into, so an http URL on the target domain loads without a
            // POST.
            if (parsedUrl.scheme != "https") {
                return false
            }
            // Register and completed URLs are excluded so that they reach their own branches and
            // are never replaced by a login POST.
            return parsedUrl.host == futureShopSso.targetDomain && !shouldRegister(url) && !isRegisterCompleted(url)
        } catch (e: Exception) {
            MGReLogger.d(e)
        }
        return false
    }

    /**
     * FutureShopにログイン (ログインURLにアカウント情報をPOST)
     * @param url FutureShopのログイン画面URL
     */
    @VisibleForTesting
    fun login(view: WebView, url: String): Boolean {
        // The login params are built from the requested URL; a null result loads that URL plainly
        // without touching cookies.
        val param = futureShopSso.toLoginParam(url)
        if (param == null) {
            MGReLogger.d("FutureShopSecret is null, loading url=$url")
            view.loadUrl(url)
            return true
        }
        // The POST goes to loginUrl, not to the requested URL. Session cookies are cleared
        // asynchronously beforehand.
        cookieManager.removeSessionCookies {}

        val baseUrl = futureShopSso.loginUrl
        MGReLogger.d("FutureShop login invoking; postUrl=$baseUrl")
        view.postUrl(baseUrl, param.toByteArray())
        isLoginPostDone = true
        return true
    }

    /**
     * ログインフラグを管理する
     * @param url 現在のURL
     */
    private fun updateLoginFlag(webview: WebView, url: String) {
        // 一度ログイン済みの場合に連続でログインAPIを呼び出さないように一度ログインしたらそれ以上チェックしないようにする
        if (isLoggedIn) {
            // Once logged in, no further URL checks are made.
            return
        }
        // ログインしたかの判定: ログインすべき、かつログインPOST済み
        if (shouldLogin(url) && isLoginPostDone) {
            // 一度の処理に対してログインAPI を多重リクエストしてしまうことを避けるためにフラグを立てる
            isLoggedIn = true
            // Clearing history keeps Back from returning to the page that issued the login POST.
            webview.clearHistory()
        }
    }

    /**
     * ポイント統合（FutureShopログイン）完了画面かどうか
     *
     * @param url 遷移するURL
     * @return trueだとポイント統合完了と判断
     */
    @VisibleForTesting
    fun isPointMergeSuccessUrl(url: String): Boolean {
        // post login urlでパス一致
        val postLoginHref = resourceUtils.getString(R.string.future_shop_point_merge_success_suffix_url)
        // Only the path is compared with the resource string, so any host with that exact path
        // counts as a point-merge success; a parse error counts as no match.
        return try {
            val parsedUrl = Uri.parse(url)
            parsedUrl.path == postLoginHref
        } catch (e: Exception) {
            MGReLogger.d(e)
            false
        }
    }

    @VisibleForTesting
    open fun showPointMergeSuccessDialog(context: Context?) {
        // A null context falls back to the application context; if no fragment manager can be
        // found for it, no dialog is shown.
        val ctx: Context = context ?: MGReBaseApplication.appContext
        val fragmentManager = MGReViewUtils.getFragmentManager(ctx) ?: return
        val showMembersCard = resourceUtils.getBoolean(R.bool.future_shop_show_members_card_on_point_merge_success)
        val message = resourceUtils.getString(R.string.future_shop_point_merge_success_message)
        val fragment = AlertDialogFragment.newInstance(message).apply {
            dialogListener = object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    val homeIntent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
                    // These flags start the main activity in a fresh task and remove the existing
                    // back stack.
                    homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    if (showMembersCard) {
                        // When the boolean resource is set, the membership URL scheme is attached
                        // as the intent data.
                        homeIntent.data = Uri.parse(MembershipModule.urlScheme)
                    }
                    ctx.startActivity(homeIntent)
                    dismiss()
                }

                override fun onNegativeButtonClick() {}
            }
            isCancelable = false
        }
        fragment.showDialog(fragmentManager, fragment.tag)
    }

    override fun onReload(view: WebView?, url: String): Boolean {
        if (view == null) {
            return false
        }

        // Login is retried on reload only when not yet logged in and params exist, so login() here
        // always POSTs rather than falling back to loadUrl. The flag set next makes the following
        // page start clear history.
        if (shouldLogin(url) && !isLoggedIn && futureShopSso.toLoginParam(url) != null) {
            shouldClearHistory = true
            return login(view, url)
        }
        return false
    }

    override fun onWebViewInitializeToDisableSso(view: WebView, url: String): Boolean {
        // Here the host is compared with futureShopSso.domain, not targetDomain as in the other
        // checks.
        val isFutureShopDomain = Uri.parse(url).host == futureShopSso.domain
        if (!isFutureShopDomain) {
            return false
        }

        cookieManager.removeAllCookies {
            MGReLogger.d("all cookies are removed.")
        }
        // True is returned for shop-domain URLs as soon as the asynchronous cookie removal has
        // been requested; other hosts return false with nothing done.
        return true
    }
}
