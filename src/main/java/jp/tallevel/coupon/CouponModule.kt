/*
 * Coupon tab module: it supplies the tab's root fragment and bottom menu, blocks entering the tab
 * for guest users who are not logged in, and handles coupon deep links, detail intents and side
 * menu taps. Deep links split on the coupon_id query parameter: a missing or empty value opens the
 * list, and any other value opens that coupon's detail. Whether this module is registered as a
 * bottom tab decides between switching tabs through moveUriEvent and launching CouponTopActivity.
 * The companion keeps one lazily created shared instance.
 */
package jp.tallevel.coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.MenuRes
import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import jp.tallevel.app.event.CouponDeeplinkEvent
import jp.tallevel.app.event.CouponListRefreshRequestEvent
import jp.tallevel.core.Auth
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.coupon.kotlin.ui.CouponTopActivity
import jp.tallevel.coupon.kotlin.ui.container.CouponTabContainerFragment
import jp.tallevel.coupon.kotlin.ui.detail.CouponDetailActivity
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.util.LoginAlertUtil

/**
 * クーポンモジュール.
 */
open class CouponModule : TabModule, UriModelListener, SideMenuMoveListenerInterface {

    override fun getRootFragment(): Fragment = CouponTabContainerFragment.newInstance()
    @MenuRes override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_coupon

    /**
     * True for a guest regular user who is not logged in; notMoveTabEvent then shows the login
     * dialog.
     */
    override fun isNotMoveTab(): Boolean = Auth.isGuestRegularType() && !AccountManager.isLoggedIn()
    override fun notMoveTabEvent(activity: Activity) {
        LoginAlertUtil.showDialog(activity)
    }

    override fun getTargetUriId(): Int = R.string.app_host_coupon

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // A host mismatch returns false so another listener can try the link.
        if (ResourceUtils.getString(targetUriId) != hostName) return false

        // A blocked user only sees the login dialog, and the link still counts as handled.
        if (isNotMoveTab()) {
            notMoveTabEvent(uriPageMoveListener.activity)
            return true
        }

        RxEventBus.post(CouponListRefreshRequestEvent())

        // Inside run, this is the query value, so both null and "" take the list branch. For
        // example, "?coupon_id=123" opens detail "123", while "?coupon_id=" opens the list.
        uri.getQueryParameter(COUPON_ID_KEY).run {
            if (this.isNullOrEmpty()) {
                MGReLogger.d("### deeplink: coupon list")
                // As a bottom tab, null host and id select only the coupon tab; otherwise
                // CouponTopActivity opens with the side menu's coupon header title.
                if (UriPageMoveManager.containsBottomModules(this@CouponModule::class.java)) {
                    uriPageMoveListener.apply {
                        moveUriEvent(null, null, R.id.menu_coupon, uri)
                        RxEventBus.post(CouponDeeplinkEvent())
                    }
                } else {
                    uriPageMoveListener.activity.startActivity(
                        CouponTopActivity.createIntent(
                            title = SideMenuDataUtils.getCouponHeaderTitle(),
                        )
                    )
                }
            } else {
                MGReLogger.d("### deeplink: coupon detail: $this")
                uriPageMoveListener.apply {
                    // this@run is the coupon id string, passed as the detail id.
                    moveUriEvent(hostName, this@run, R.id.menu_coupon, uri)
                    RxEventBus.post(CouponDeeplinkEvent())
                }
            }
            // This return exits onTargetUri itself, so every path past the login check reports the
            // link as handled.
            return true
        }

    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        if (ResourceUtils.getString(targetUriId) != hostName) return null

        // detailId must parse as a Long: "42" gives a detail intent for 42, while "abc" is logged
        // and gives null.
        return detailId.toLongOrNull()?.let {
            // When coupon is not a bottom tab, CouponTopActivity is started as a side effect
            // before the detail intent is returned. A failure to start it is only logged, and the
            // detail intent is still returned.
            if (!UriPageMoveManager.containsBottomModules(this::class.java)) {
                runCatching {
                    activity.startActivity(
                        CouponTopActivity.createIntent()
                    )
                }.onFailure {
                    MGReLogger.w(it)
                }
            }

            CouponDetailActivity.createIntent(it)
        } ?: kotlin.run {
            MGReLogger.w("the given couponId is not in Long format, %s", detailId)
            null
        }
    }

    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        // Without a bottom coupon tab, the top activity is always opened directly; with one,
        // deep-link-capable contexts go through the URL so that onTargetUri switches tabs.
        if (!UriPageMoveManager.containsBottomModules(this::class.java))
            context.startActivity(CouponTopActivity.createIntent(attribute.label))
        else if (context is NavigationDeepLinkListener) {
            context.callDeepLink(targetUrlScheme.toUri())
        } else {
            context.startActivity(CouponTopActivity.createIntent(attribute.label))
        }
    }
    override fun onAdvanceSelectTab(): Boolean {
        return true
    }

    val targetUrlScheme get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    companion object {
        // Query parameter name that carries the coupon id in deep links.
        private const val COUPON_ID_KEY = "coupon_id"

        val urlScheme get() = get().targetUrlScheme

        private var instance: CouponModule? = null

        // The same double-checked lazy creation as CouponHistoryModule.get.
        fun get(): CouponModule = instance ?: synchronized(this) {
            instance ?: CouponModule().also { instance = it }
        }
    }
}
