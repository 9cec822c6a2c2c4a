/*
 * Routes deep links, detail-intent lookups and side menu taps to the coupon history screen. The
 * deep link and detail paths first compare the host name with the string resource from
 * getTargetUriId and ignore other hosts. Only the deep link path checks isProhibited and shows a
 * login dialog instead of opening the screen. The constructor defaults allow dependencies to be
 * swapped, while the companion hands out one lazily created shared instance and its URL scheme.
 */
package jp.tallevel.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import jp.tallevel.app.event.CouponHistoryListRefreshRequestEvent
import jp.tallevel.core.Auth
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.kotlin.ui.history.CouponHistoryActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.util.LoginAlertUtil

/**
 * クーポン履歴モジュール.
 */
open class CouponHistoryModule(
    private val resourceUtils: ResourceUtils = ResourceUtils,
    private val auth: Auth = Auth.getInstance(),
    private val accountManager: AccountManager = AccountManager.getInstance(),
    private val loginAlert: LoginAlertUtil = LoginAlertUtil,
    private val baseApplication: MGReBaseApplication = MGReBaseApplication.getInstance()
) : UriModelListener, SideMenuMoveListenerInterface {

    /**
     * Open so subclasses can change the rule; it is true only for a guest regular user who is not
     * logged in.
     */
    open fun isProhibited(): Boolean =
        auth.isGuestRegularType() && !accountManager.isLoggedIn()

    override fun getTargetUriId(): Int = R.string.app_host_coupon_history

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // Returning false leaves the link for another listener; returning true below means the
        // link was consumed, including when only the dialog was shown.
        if (resourceUtils.getString(targetUriId) != hostName) {
            return false
        }
        if (isProhibited()) {
            loginAlert.showDialog(uriPageMoveListener.activity)
            return true
        }
        // The refresh request is posted before the activity check, so it is sent even when the
        // screen cannot be started.
        RxEventBus.post(CouponHistoryListRefreshRequestEvent())
        return uriPageMoveListener.activity?.let {
            it.startActivity(CouponHistoryActivity.createIntent())
            true
        } ?: run {
            MGReLogger.w("activity is null")
            false
        }
    }

    /**
     * No login check here, and detailId is not used; any matching host gets the plain history
     * intent.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? =
        if (resourceUtils.getString(targetUriId) != hostName) {
            null
        } else {
            CouponHistoryActivity.createIntent()
        }

    /**
     * Contexts that handle deep links get the history URL, which leads back through onTargetUri
     * and its login check; other contexts start the activity directly with the menu label and
     * without that check.
     */
    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        if (context is NavigationDeepLinkListener) {
            context.callDeepLink(Uri.parse(targetUrlScheme))
        } else {
            context.startActivity(CouponHistoryActivity.createIntent(attribute.label))
        }
    }

    val targetUrlScheme: String get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    companion object {
        val urlScheme get() = get().targetUrlScheme

        private var instance: CouponHistoryModule? = null

        // The first read avoids locking once the instance exists, and the second read inside the
        // lock stops two threads from both creating one.
        fun get(): CouponHistoryModule = instance ?: synchronized(this) {
            instance ?: CouponHistoryModule().also { instance = it }
        }
    }
}
