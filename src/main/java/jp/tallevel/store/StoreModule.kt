/*
 * Plugs the store feature into the app's module system. It supplies the map fragment for the
 * bottom tab and handles side-menu taps. It also claims deep links whose host equals the store
 * host string and builds detail intents from numeric ids. A lazily created singleton backs the
 * companion's urlScheme, which joins the app's scheme prefix with that host. Side-menu and
 * deep-link routing both branch on whether UriPageMoveManager lists this class among bottom
 * modules: if so, navigation goes through the host's tab navigation; otherwise a standalone
 * StoreMapActivity is started.
 */
package jp.tallevel.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.navigation.NavigationDeepLinkListener
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils
import jp.tallevel.sidemenu.ui.SideMenuMoveListenerInterface
import jp.tallevel.store.ui.detail.kotlin.StoreDetailActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapActivity
import jp.tallevel.store.ui.map.kotlin.StoreMapFragment

open class StoreModule : MGReAppModule, TabModule, UriModelListener, SideMenuMoveListenerInterface {
    companion object {
        private var instance: StoreModule? = null
        fun get(): StoreModule {
            // Returns the existing instance, or creates one under the companion's lock; the second
            // null check inside the lock stops a second StoreModule being built when two callers
            // both saw null first.
            return instance ?: synchronized(this) {
                instance ?: StoreModule().also { instance = it }
            }
        }
        private const val STORE_ID_KEY = "store_id"
        /**
         * Not stored: it is recomputed through the singleton on every read.
         */
        val urlScheme: String get() {
            return get().getTargetUrlScheme()
        }
    }
    /**
     * The result is what onClickToMove parses into a deep link when the store is a bottom tab, so
     * the host routes the tap like any incoming store URI.
     */
    private fun getTargetUrlScheme(): String {
        return UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(
            targetUriId
        )
    }
    override fun getRootFragment(): Fragment {
        return StoreMapFragment()
    }
    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_store
    }
    override fun getTargetUriId(): Int {
        return R.string.app_host_store
    }
    /**
     * Three cases: the store is not a bottom module, so the map activity opens titled with the
     * menu label; it is a bottom module and the context accepts deep links, so the store scheme
     * URI is handed back to it; or it is a bottom module but the context cannot take deep links,
     * so the activity is the fallback.
     */
    override fun onClickToMove(context: Context, attribute: SideMenuAttribute) {
        if (!UriPageMoveManager.containsBottomModules(javaClass)) {
            context.startActivity(StoreMapActivity.createIntent(title = attribute.label))
        } else if (context is NavigationDeepLinkListener) {
            context.callDeepLink(Uri.parse(getTargetUrlScheme()))
        } else {
            context.startActivity(StoreMapActivity.createIntent(title = attribute.label))
        }
    }
    /**
     * Returns false on a host mismatch so other listeners can try the URI. On a match with
     * store_id present, for example store_id=42, the listener is asked to move to id "42" under
     * the store menu item. With no id, the store tab is selected when it is a bottom module;
     * otherwise the map activity opens with the side-menu store title.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (ResourceUtils.getString(targetUriId) == hostName) {
            val id = uri.getQueryParameter(STORE_ID_KEY)
            MGReLogger.d("### eventDetail id=$id")
            if (!id.isNullOrEmpty()) {
                uriPageMoveListener.moveUriEvent(uri.host, id, R.id.menu_store, uri)
            } else {
                if (UriPageMoveManager.containsBottomModules(javaClass)) {
                    uriPageMoveListener.moveUriEvent(null, null, R.id.menu_store, uri)
                } else {
                    val activity = uriPageMoveListener.activity
                    activity.startActivity(StoreMapActivity.createIntent(title = SideMenuDataUtils.getStoreHeaderTitle()))
                }
            }
            // Posted for every claimed URI, whichever branch ran, after navigation was requested.
            RxEventBus.post(StoreMapDeepLinkTransitionEvent())
            return true
        }
        return false
    }
    /**
     * A non-numeric id such as "abc" makes toLongOrNull return null, so no intent is built; a host
     * mismatch also gives null.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        return if (ResourceUtils.getString(targetUriId) == hostName) {
            detailId.toLongOrNull()?.let {
                StoreDetailActivity.createIntent(it)
            }
        } else null
    }
    override fun onAdvanceSelectTab(): Boolean {
        return true
    }
}
