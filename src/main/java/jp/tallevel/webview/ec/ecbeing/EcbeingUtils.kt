/*
 * Keeps the app's ecbeing login state: a secret made of a random UUID and an optional access
 * token, stored in shared preferences and copied into the common API request headers. It also
 * manages WebView cookies for the login URL. One shared instance comes from get(). When the
 * feature flag is on, building the instance makes sure a secret exists, registers its headers and
 * clears session cookies once per process. The token setters update both the stored secret and the
 * header, clear() removes the token from both, and the cookie helpers read, rewrite or check
 * cookies through CookieManager.
 */
package jp.tallevel.webview.ec.ecbeing

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.brimetec.engagementanalytics.ScreenView
import jp.tallevel.api.repository.ApiTenantCommonHeader
import jp.tallevel.api.repository.ApiTenantCommonHeaderInterface
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.ec.EcbeingResponse
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.ec.EcbeingSecret
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * Every collaborator is a constructor parameter with a default, which lets get() build the
 * instance with no arguments.
 */
class EcbeingUtils(
    private val apiTenantCommonHeader: ApiTenantCommonHeaderInterface = ApiTenantCommonHeader,
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val mgreSsoUtils: MGReSsoUtils = MGReSsoUtils,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val resourceUtils: ResourceUtils = ResourceUtils
) {
    /**
     * MGReWebViewListenerを生成する関数
     */
    var createWebViewListener: (() -> MGReWebViewListener)? = null

    init {
        // With the flag resource false, no secret is created and no header or cookie is touched
        // here.
        if (isEnabled) {
            // createSecret stores the new secret and adds the UUID header itself whenever nothing
            // is stored, so the assignment stores the same secret again.
            if (prefs.ecBeingSecret == null) {
                prefs.ecBeingSecret = createSecret()
            }
            // The token header is added only when the stored secret already carries a token, for
            // example one saved in an earlier session.
            prefs.ecBeingSecret?.let {
                apiTenantCommonHeader.addHeader(KEY_HEADER_UUID, it.uuid)
                it.accessToken?.let { accessToken ->
                    apiTenantCommonHeader.addHeader(KEY_HEADER_ACCESS_TOKEN, accessToken)
                }
            }
            val status = prefs.accountStatus
            MGReLogger.d("account: $status")

            // isInitialized lives in the companion, so session cookies are cleared at most once
            // per process even if several instances are built.
            if (isInitialized.compareAndSet(false, true)) {
                cookieManager.removeSessionCookies {
                    MGReLogger.d("removeSessionCookies(ecbeing): $it")
                }
            }
        }
    }

    /**
     * Ecbeing 機能の有効化
     */
    val isEnabled: Boolean
        get() = resourceUtils.getBoolean(R.bool.ecbeing_enable)

    /**
     * Ecbeingログイン用WebViewのURL
     */
    val loginUrl: String
        get() = resourceUtils.getString(R.string.ecbeing_login_url)

    /**
     * Ecbeingログイン用WebViewのURL(パラメータなし)
     */
    private val loginUrlWithoutParams by lazy {
        try {
            // clearQuery drops the query, so a login URL such as path?x=1 gives path; the value is
            // computed once, on first use.
            Uri.parse(loginUrl).buildUpon().clearQuery().build().toString()
        } catch (e: Throwable) {
            ""
        }
    }

    // region Intent
    /**
     * ecbeingアカウント連携Intent
     */
    fun getAccountConnectionIntent(): Intent =
        MGReWebViewActivity.createIntent(
            Uri.parse(loginUrl),
            ScreenView(resourceUtils.getString(R.string.ea_membership_account_connection)),
            null,
            null
        )

    /**
     * MGReアカウント新規作成Intent
     */
    fun getSignupIntent(): Intent =
        MGReWebViewActivity.createIntent(
            Uri.parse(resourceUtils.getString(R.string.registration_url)),
            ScreenView(resourceUtils.getString(R.string.ea_mgre_sign_up)),
            null,
            null
        )
    // endregion

    /**
     * アカウント情報のクリア
     */
    fun clear() {
        // Only the access-token header is removed and the UUID header stays; with no stored
        // secret, the value stays null.
        prefs.ecBeingSecret = prefs.ecBeingSecret?.resetData()
        apiTenantCommonHeader.removeHeader(KEY_HEADER_ACCESS_TOKEN)
    }

    /**
     * Ecbeingのログインページかどうかをチェックする
     */
    fun isLoginUrl(url: String): Boolean {
        // This is a substring test, so any URL that contains the query-free login URL matches,
        // whatever its own query is.
        return url.contains(loginUrlWithoutParams)
    }

    /**
     * SSOに対応したドメインか
     */
    fun isSsoDomain(url: String): Boolean {
        return mgreSsoUtils.isSsoSite(url) || mgreSsoUtils.isWebViewSite(url)
    }

    /**
     * MGReSsoリストを取得
     */
    fun getMGeSso(): List<MGReSso> = prefs.ssoSettings ?: listOf()

    /**
     * MGReSsoリスト保存
     */
    fun setMGReSso(ssoList: List<MGReSso>) {
        prefs.ssoSettings = ssoList.map { sso ->
            sso.copy(
                cookies = sso.cookies.map {
                    // Empty sameSite values become null and non-empty ones such as "Lax" are kept,
                    // so a blank attribute is never stored.
                    it.copy(sameSite = it.sameSite.takeIf { it.isNullOrEmpty().not() })
                })
        }
    }

    /**
     * アクセストークンセット
     */
    fun setAccessToken(accessToken: String) {
        // With no stored secret, createSecret makes one, stores it and adds the UUID header before
        // the token is copied in.
        val current = prefs.ecBeingSecret ?: createSecret()
        val new = current.copy(accessToken = accessToken)
        prefs.ecBeingSecret = new
        apiTenantCommonHeader.addHeader(KEY_HEADER_ACCESS_TOKEN, accessToken)
    }

    /**
     * Ecbeing用のヘッダー情報を取得
     */
    fun getMGReHeaders(url: String): Map<String, String> {
        // Gives an empty map when no SSO entry matches the URL or the match has no headers.
        return mgreSsoUtils.getMGReInputSso(url, getMGeSso())?.headers ?: emptyMap()
    }

    /**
     * レスポンスのアクセストークンを保存
     */
    fun setEcbeingResponse(ecbeingResponse: EcbeingResponse?) {
        val current = prefs.ecBeingSecret ?: createSecret()
        // With a token, setAccessToken stores it and adds the header, and the copy of current is
        // stored again. With no response or token, the earlier secret is written back unchanged.
        prefs.ecBeingSecret = ecbeingResponse?.accessToken?.also { accessToken ->
            setAccessToken(accessToken)
        }?.let { accessToken ->
            current.copy(accessToken = accessToken)
        } ?: current
    }

    fun resetCookies(targetCookieNames: List<String>) {
        try {
            // The cookies for loginUrl are read first and session cookies are dropped; once that
            // completes, the cookies are written back one by one and the named ones are expired.
            val cookies = cookieManager.getCookie(loginUrl)
            cookieManager.removeSessionCookies { removed ->
                MGReLogger.d("removeSessionCookies: $removed")
                try {
                    // "a=1; b=2" with target ["b"] rewrites "a=1" and writes "b=; Max-Age=0",
                    // which expires b.
                    cookies?.split(";")?.forEach {
                        val cookieName = it.split("=")[0].trim()
                        if (!targetCookieNames.contains(cookieName)) {
                            // 指定したCookie以外を再設定する
                            cookieManager.setCookie(loginUrl, it.trim())
                        } else {
                            cookieManager.setCookie(loginUrl, "$cookieName=; Max-Age=0")
                        }
                    }
                    // flush persists the rewritten cookies after every one has been set inside the
                    // removal callback.
                    cookieManager.flush()
                } catch (t: Throwable) {
                    MGReLogger.w(t)
                }
            }
        } catch (t: Throwable) {
            // Failures are only logged, both here and inside the callback, so callers never see an
            // exception.
            MGReLogger.w(t)
        }
    }

    /**
     * ecbeing_remove_cookie_names のCookie名でresetCookiesを実行
     */
    fun resetCookies() {
        // The names to expire come from a string-array resource.
        resetCookies(resourceUtils.getStringArray(R.array.ecbeing_remove_cookie_names).toList())
    }

    fun removeAllCookies() {
        try {
            // Errors from removal or flush are logged, not thrown.
            cookieManager.removeAllCookies {
                MGReLogger.d("resetAllCookies: $it")
            }
            cookieManager.flush()
        } catch (t: Throwable) {
            MGReLogger.w(t)
        }
    }

    /**
     * 指定URLに全てのSSO用Cookieが存在するか
     */
    fun hasEcbeingSsoCookies(
        url: String = loginUrl,
        cookieNames: Array<String> = resourceUtils.getStringArray(R.array.ecbeing_sso_cookie_names)
    ): Boolean {
        try {
            // Produces the set of cookie names for the URL. When no cookie string exists, the
            // method returns false at once.
            val cookies = cookieManager.getCookie(url)?.let {
                it.split(";")
                    .map { cookie -> cookie.substringBefore("=").trim() }.filter { cookie -> cookie.isNotEmpty() }.toSet()
            } ?: return false
            // Every required name must be present. With required [s, t] and cookies "s=1; u=2", it
            // returns false at t.
            cookieNames.forEach { cookieName ->
                if (!cookies.contains(cookieName)) {
                    return false
                }
            }
            return true
        } catch (t: Throwable) {
            MGReLogger.w(t)
        }
        // Reached only after an exception was caught and logged.
        return false
    }

    /**
     * A new secret is stored and its UUID header added only when none is stored; otherwise it is
     * just returned.
     */
    private fun createSecret(): EcbeingSecret {
        val uuid = UUID.randomUUID().toString()
        val secret = EcbeingSecret(uuid)
        if (prefs.ecBeingSecret == null) {
            prefs.ecBeingSecret = secret
            apiTenantCommonHeader.addHeader(KEY_HEADER_UUID, uuid)
        }
        return secret
    }

    companion object {
        const val KEY_HEADER_UUID = "UUID"
        const val KEY_HEADER_ACCESS_TOKEN = "access-token"
        private val isInitialized = AtomicBoolean(false)
        private var _instance: EcbeingUtils? = null

        fun get(): EcbeingUtils {
            // Later calls return the cached instance. Locking on the companion makes concurrent
            // first calls build only one.
            return _instance ?: synchronized(this) {
                _instance ?: EcbeingUtils().also { _instance = it }
            }
        }
    }
}
