/*
 * Maps each navigation target of ActivityLocator to this app's activities by calling their intent
 * factory methods. Every property has a custom getter, so each read builds a new Intent instead of
 * returning a stored one. Only the sign-up intent involves logic. It picks a registration address
 * from the shop single sign-on setting and the login state, then wraps that address in a web view
 * intent.
 */
package jp.tallevel.app.delegate

import android.content.Intent
import android.net.Uri

import jp.tallevel.ActivityLocator
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.account.pointmerge.PointMergeActivity
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.ui.splash.SplashActivity
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

object ActivityLocatorDelegate: ActivityLocator {
    /**
     * This is a getter, not a stored value, so each access calls the factory again and the caller
     * gets its own Intent to modify.
     */
    override val startingActivityIntent: Intent
        get() = SplashActivity.createIntent()

    override val walkThroughIntent: Intent
        get() = WalkThroughActivity.createIntent()

    override val walkThroughLoginIntent: Intent
        get() = WalkThroughActivity.createLoginIntent()

    override val mainActivityIntent: Intent
        get() = MainActivity.createIntent()

    override val deepLinkEntryPointActivityIntent: Intent
        get() = DeepLinkEntryPointActivity.createIntent()

    override val restoreActivityIntent: Intent
        get() = RestoreActivity.createIntentForSideMenu()

    /**
     * This overload goes through the same side-menu factory as restoreActivityIntent but passes a
     * title along.
     */
    override fun getRestoreActivityIntent(title: String): Intent
            = RestoreActivity.createIntentForSideMenu(title)

    override val accountConnectionIntent: Intent
        get() = AccountConnectionActivity.createIntent()

    override fun getAccountConnectionIntent(title: String?): Intent
            = AccountConnectionActivity.createIntent(title)

    override fun getReLoginIntent(title: String?): Intent
            = ReLoginActivity.createIntent(title)

    /**
     * The checks run in order, and shop single sign-on wins over login state. Without it, an
     * authorized account gets registration_url_provisional and any other account gets
     * registration_url. For example, with single sign-on off and an authorized account, the
     * provisional URL is used. If the chosen Uri is null, let is skipped and null is returned.
     */
    override fun getSignUpIntent(title: String): Intent?
            = (if (FutureShopUtils.useFutureShopSso) FutureShopUtils.futureShopRegistrationUri
        else if (AccountManager.isAuthorized()) Uri.parse(ResourceUtils.getString(R.string.registration_url_provisional))
        else Uri.parse(ResourceUtils.getString(R.string.registration_url)))?.let { MGReWebViewActivity.createIntent(it, title = title) }

    override val webLoginIntent: Intent
        get() = WebLoginActivity.createIntent()

    override fun getPointMergeIntent(title: String?): Intent
            = PointMergeActivity.createIntent(title)

    /**
     * This always returns null, so any caller must cope with having no account-info edit intent.
     */
    override fun getAccountInfoEditIntent(title: String?): Intent?
            = null
}
