/*
 * Plugs the item tab into the app's tab and deep-link routing. It supplies the tab's root
 * fragment, menu and host string, and decides where an incoming URI goes. onTargetUri and
 * getTargetDetailIntent act only when the host name equals the item host resource. One shared
 * instance is obtained through get().
 */
package jp.tallevel.item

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
import jp.tallevel.item.ui.category.ItemCategoryListActivity
import jp.tallevel.item.ui.category.ItemCategoryListFragment
import jp.tallevel.item.ui.itemdetail.ItemDetailActivity
import jp.tallevel.item.ui.searchresults.ItemSearchResultsActivity

/**
 * 商品タブのモジュール。ディープリンク（item_id で商品詳細、category_id でカテゴリーの商品一覧）も受け持つ
 */
open class ItemModule : TabModule, UriModelListener {
    companion object {
        private const val ITEM_ID_KEY = "item_id"
        private const val CATEGORY_ID_KEY = "category_id"

        private var instance: ItemModule? = null
        /**
         * The outer check skips the lock once the instance exists; the inner check, under the
         * lock, stops two threads from each creating one.
         */
        fun get(): ItemModule = instance ?: synchronized(this) {
            instance ?: ItemModule().also { instance = it }
        }
    }

    override fun getRootFragment(): Fragment = ItemCategoryListFragment.newInstance()

    override fun getBottomNavigationMenuId(): Int = R.menu.bottom_menu_item

    override fun getTargetUriId(): Int = R.string.app_host_item

    override fun onAdvanceSelectTab(): Boolean = true

    /**
     * An item id opens the item detail over the tab; a category id opens that category's items;
     * otherwise the tab (or, without one, the category list screen) is shown.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener, hostName: String, uri: Uri): Boolean {
        if (ResourceUtils.getString(targetUriId) != hostName) return false
        val itemId = uri.getQueryParameter(ITEM_ID_KEY)
        // A non-numeric category_id, such as category_id=abc, becomes null and falls through to
        // the later branches.
        val categoryId = uri.getQueryParameter(CATEGORY_ID_KEY)?.toLongOrNull()
        when {
            // Order matters: item_id wins over category_id, and it is passed on as an unparsed
            // string together with the item menu id.
            !itemId.isNullOrEmpty() -> uriPageMoveListener.moveUriEvent(uri.host, itemId, R.id.menu_item, uri)
            categoryId != null -> uriPageMoveListener.activity.startActivity(ItemSearchResultsActivity.createIntent(categoryId))
            // When this module is one of the bottom tabs, the tab is selected; otherwise a
            // standalone category list screen opens.
            UriPageMoveManager.containsBottomModules(javaClass) -> uriPageMoveListener.moveUriEvent(null, null, R.id.menu_item, uri)
            else -> uriPageMoveListener.activity.startActivity(ItemCategoryListActivity.createIntent())
        }
        return true
    }

    override fun getTargetDetailIntent(activity: Activity, hostName: String, detailId: String): Intent? {
        if (ResourceUtils.getString(targetUriId) != hostName) return null
        // A detail id that is not a Long, such as "12a", gives null, so no intent is returned.
        return detailId.toLongOrNull()?.let { ItemDetailActivity.createIntent(it) }
    }
}
