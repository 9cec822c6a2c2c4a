/*
 * Routes URIs whose host equals the information host string to the information list or detail
 * screens, and supplies the root fragment and bottom menu for the information tab. Both
 * onTargetUri and getTargetDetailIntent first compare the host against that resource string and
 * stop on a mismatch. After that, whether a detail ID is present decides between the list and the
 * detail screen. A lazily created singleton, reached through get(), backs getUrlScheme.
 */
package jp.tallevel.information

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import jp.tallevel.core.MGReAppModule
import jp.tallevel.core.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.information.ui.detail.kotlin.InformationDetailActivity
import jp.tallevel.information.ui.list.kotlin.InformationListActivity
import jp.tallevel.information.ui.list.kotlin.InformationListFragment
import jp.tallevel.sidemenu.domain.util.SideMenuDataUtils

/**
 * インフォメーション機能を提供するモジュールの実装です。
 */
open class InformationModule : MGReAppModule, TabModule, UriModelListener {
    /**
     * Rebuilt on every read from the scheme prefix followed by the host resource string, so it
     * follows the current resource value.
     */
    private val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    override fun getTargetUriId(): Int = R.string.app_host_information

    override fun getRootFragment(): Fragment? =
        InformationListFragment.newInstance()

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_information
    }

    override fun onTargetUri(
        uriPageMoveListener: UriPageMoveListener,
        hostName: String,
        uri: Uri
    ): Boolean {
        // A different host returns false, reporting that this module did not handle the URI.
        if (ResourceUtils.getString(targetUriId) != hostName) {
            return false
        }

        val informationId = uri.getQueryParameter(
            ResourceUtils.getString(
                R.string.information_detail_param
            )
        )

        // A missing or empty query parameter counts as no ID. If this module is registered as a
        // bottom module, the listener switches to the information tab with a null name and null
        // ID. Otherwise the list activity is started directly, titled with the side-menu header.
        if (TextUtils.isEmpty(informationId)) {
            if (UriPageMoveManager.containsBottomModules(javaClass)) {
                uriPageMoveListener.moveUriEvent(null, null, R.id.menu_information, uri)
            } else {
                uriPageMoveListener.activity.startActivity(
                    InformationListActivity.createIntent(
                        SideMenuDataUtils.getInformationHeaderTitle()
                    )
                )
            }
        } else {
            // With an ID, the URI host and the raw ID string are passed on unchanged, together
            // with the information tab id.
            uriPageMoveListener.moveUriEvent(uri.host, informationId, R.id.menu_information, uri)
        }

        // Every URI with the matching host is reported as handled, whichever branch ran.
        return true
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String?): Intent? {

        if (ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }

        // A null ID gives the list intent, built here without the header title that onTargetUri
        // passes.
        if (detailId == null) {
            return InformationListActivity.createIntent()
        }

        // 数値に変換できない ID の場合は null を返す
        return detailId.toLongOrNull()?.let { InformationDetailActivity.createIntent(it) }

    }

    override fun onAdvanceSelectTab(): Boolean = true

    companion object {
        private var instance: InformationModule? = null
        /**
         * Double-checked creation: the outer read skips locking once an instance exists, and the
         * re-check inside synchronized keeps concurrent first calls from each keeping a separate
         * instance.
         */
        fun get() =
            instance ?: synchronized(this) {
                instance ?: InformationModule().apply {
                    instance = this
                }
            }

        /**
         * インフォメーションのスキームを取得します。
         */
        fun getUrlScheme() = get().targetUrlScheme
    }
}
