/*
 * Collects FutureShop single sign-on settings from app resources and stored preferences. Each
 * property re-reads its resource flag or string on every access. useFutureShopSso gates the
 * registration URIs, the standalone check and listener creation. createListener builds a
 * FutureShopWebViewListener from getFutureShopSso, which bundles a secret, several resource
 * strings and the account manager's user account into a FutureShopSso. accountManager is a mutable
 * var, so replacing it changes which account later calls read.
 */
package jp.tallevel.webview.ec

import android.net.Uri
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.datamodel.ec.FutureShopSso

object FutureShopUtils {
    var accountManager = AccountManager.getInstance()

    /** FutureShop利用可否 */
    val useFutureShopSso: Boolean
        get() = ResourceUtils.getBoolean(R.bool.sso_future_shop_enable)

    /** カスタムJavascript */
    val customJavaScript: String?
        get() {
            val customJs = ResourceUtils.getString(R.string.sso_future_shop_js_script)
            // An empty or whitespace-only resource yields null, so callers can treat it as no
            // custom script.
            return if (customJs.isBlank()) null else customJs
        }

    /** FutureShop遷移時にrootからの相対パス有効化 */
    val isRedirectToRelativePath: Boolean
        get() = ResourceUtils.getBoolean(R.bool.sso_future_shop_redirect_to_relative_path)

    /** FutureShopのベースURL */
    val futureShopBaseUrl: String
        get() = "https://" + ResourceUtils.getString(R.string.future_shop_target_domain)

    /**
     * 利用者登録
     */
    val futureShopRegistrationUri: Uri?
        get() {
            if (!useFutureShopSso) return null
            // QA debug builds use a complete registration URL from its own resource instead of
            // joining the base URL and the suffix.
            if (isDebugQaBuild) return Uri.parse(ResourceUtils.getString(R.string.registration_url))
            // Any exception while reading the suffix or parsing the URI is logged as a warning and
            // turned into a null result.
            return try {
                Uri.parse(futureShopBaseUrl + ResourceUtils.getString(R.string.future_shop_register_suffix_url))
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }

    val isStandalone: Boolean
        get() = useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()

    val futureShopRegistrationCompletedUri: Uri?
        get() {
            // Unlike the registration URI, this one has no QA debug override.
            if (!useFutureShopSso) return null
            return try {
                Uri.parse(futureShopBaseUrl + ResourceUtils.getString(R.string.future_shop_register_completed_suffix_url))
            } catch (e: Exception) {
                MGReLogger.w(e)
                null
            }
        }

    private val isDebugQaBuild: Boolean
        get() = ResourceUtils.getBoolean(R.bool.debug_qa_build)

    fun createListener(): FutureShopWebViewListener? {
        // Returns null when SSO is disabled, so callers must handle having no listener.
        return if (useFutureShopSso) {
            val futureShopSso = getFutureShopSso()
            FutureShopWebViewListener(futureShopSso)
        } else {
            null
        }
    }

    fun getFutureShopSso(
        secret: FutureShopSecret? = null
    ): FutureShopSso {
        // Falls back to the stored secret when none is given
        val futureShopSecret = secret ?: SharedPreferencesManager.getInstance().futureShopSecret
        // All strings are read fresh on each call, and their order below must match the
        // FutureShopSso constructor parameters.
        val authkey = ResourceUtils.getString(R.string.future_shop_authkey)
        val ssoLoginUrl = ResourceUtils.getString(R.string.future_shop_sso_login_url)
        val targetDomain = ResourceUtils.getString(R.string.future_shop_target_domain)
        val futureShopRegisterSuffixUrl = ResourceUtils.getString(R.string.future_shop_register_suffix_url)
        val futureShopRegisterCompletedSuffixUrl = ResourceUtils.getString(R.string.future_shop_register_completed_suffix_url)
        // The account is taken from the current accountManager's preferences at call time, not
        // cached.
        val authAccount = accountManager.prefs.userAccount
        return FutureShopSso(
            futureShopSecret,
            authkey,
            ssoLoginUrl,
            targetDomain,
            futureShopRegisterSuffixUrl,
            futureShopRegisterCompletedSuffixUrl,
            authAccount
        )
    }
}
