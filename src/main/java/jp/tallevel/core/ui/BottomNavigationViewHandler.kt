/*
 * Routes BottomNavigationView taps to tab switching by menu position. Selecting a tab asks the
 * listener to select it, and reselecting the current tab asks the listener to clear that tab's
 * stack. Badges are shown and hidden by the same position.
 */
package jp.tallevel.core.ui

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.core.TabFragmentSelectListener

/**
 * BottomNavigationViewの選択をタブ管理へ渡し、タブのバッジを扱う
 */
class BottomNavigationViewHandler(
    private val bottomNavigationView: BottomNavigationView,
    private val tabFragmentSelectListener: TabFragmentSelectListener,
) : BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener {

    /**
     * @return メニュー内での [item] の位置。見つからない場合は -1
     */
    fun findPositionByMenuItem(item: MenuItem): Int {
        val menu = bottomNavigationView.menu
        // Matches items by ID rather than by object identity.
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == item.itemId) {
                return i
            }
        }
        return -1
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position = findPositionByMenuItem(item)
        if (position < 0) {
            return false
        }
        // The listener's answer is returned, and it decides whether the navigation view marks the
        // item as selected.
        return tabFragmentSelectListener.selectTab(position)
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val position = findPositionByMenuItem(item)
        if (position >= 0) {
            tabFragmentSelectListener.clearStackAndNewInstance(position)
        }
    }

    fun showBadge(idx: Int, value: Int?) {
        // idx is a menu position, numbered the same way as findPositionByMenuItem's result.
        val itemId = bottomNavigationView.menu.getItem(idx).itemId
        bottomNavigationView.getOrCreateBadge(itemId).apply {
            if (value != null) {
                number = value
            } else {
                // A null value shows the badge as a dot with no number.
                clearNumber()
            }
            isVisible = true
        }
    }

    fun hideBadge(idx: Int) {
        val itemId = bottomNavigationView.menu.getItem(idx).itemId
        // Uses getBadge rather than getOrCreateBadge, so a tab that never had a badge is left
        // without one.
        bottomNavigationView.getBadge(itemId)?.isVisible = false
    }
}
