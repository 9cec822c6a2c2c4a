/*
 * Builds and dispatches the main toolbar menu by delegating to whichever tab module the
 * TabFragmentManager reports as current. The hasCartItem flag chooses between the badged and plain
 * cart menu, and changing it asks the listener for a toolbar update. A selected item goes first to
 * the module's cart handler, but only for the cart id, and then to the module's general handler.
 */
package jp.tallevel.core.ui.toolbar

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment

import jp.tallevel.core.R
import jp.tallevel.core.TabFragmentManager

/**
 * メインツールバーのメニューを管理するクラス
 */
open class MainToolbarContainer(
    private val tabFragmentManager: TabFragmentManager,
    private val toolbarListener: MainToolbarContainerListener
) {
    var hasCartItem: Boolean = false
        set(value) {
            // Only a real change requests an update, so setting the same value again does nothing.
            if (value != field) {
                toolbarListener.requestToolbarUpdate()
            }
            field = value
        }
    val cartMenu @MenuRes get() = if (hasCartItem) R.menu.toolbar_menu_cart_badge else R.menu.toolbar_menu_cart
    fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater): Boolean {
        if (tabFragmentManager.getCurrentTabModule().isShowCartIcon()) {
            menuInflater.inflate(cartMenu, menu)
        }
        tabFragmentManager.getCurrentTabModule().getToolbarMenuId()?.let { id ->
            menuInflater.inflate(id, menu)
        }
        return false
    }
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The context is null when there is no current fragment or it is not attached, and that
        // null is passed on to the module handlers.
        val context = tabFragmentManager.getCurrentFragment()?.let { fragment ->
            if(fragment.isAdded) fragment.context else null
        }
        // A cart tap that the module does not consume falls through to the module's general
        // handler below.
        if(item.itemId == R.id.toolbar_item_cart && tabFragmentManager.getCurrentTabModule().onTapCartIcon(context)) return true
        if(tabFragmentManager.getCurrentTabModule().onOptionsItemSelected(item, context)) return true
        return false
    }
}
