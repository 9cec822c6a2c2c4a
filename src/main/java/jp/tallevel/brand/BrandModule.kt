/*
 * Registers the brand tab with its root fragment, bottom menu item and deep-link host, and routes
 * deep links with that host to the tab. get() hands out one shared instance.
 */
package jp.tallevel.brand

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.brand.ui.container.BrandPageContainerFragment

/**
 * ブランドタブのモジュール。ブランドのディープリンクはタブを開く
 */
open class BrandModule : TabModule, UriModelListener {
    companion object {
        private var instance: BrandModule? = null
        /**
         * Creates the instance on the first call, checking again inside the lock before creating
         * it.
         */
        fun get(): BrandModule = instance ?: synchronized(this) {
            instance ?: BrandModule().also { instance = it }
        }
    }

    override fun getRootFragment(): Fragment = BrandPageContainerFragment.newInstance()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_brand

    override fun getTargetUriId(): Int = R.string.app_host_brand

    override fun onAdvanceSelectTab(): Boolean = true

    /**
     * Handled only while the brand tab is one of the bottom tabs.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        // A link is taken only when its host equals the brand host string and the brand module is
        // among the bottom tabs; otherwise false reports it as not handled.
        if (ResourceUtils.getString(targetUriId) != hostName) return false
        if (!UriPageMoveManager.containsBottomModules(javaClass)) return false
        uriPageMoveListener.moveUriEvent(null, null, R.id.menu_brand, uri)
        return true
    }

    /**
     * Brand links never open a detail screen through an intent.
     */
    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? = null
}
