/*
 * ViewPager2 adapter with one page per tab, where each page is built by its tab's createFragment.
 * It records every fragment it creates so that clearAllFragments can remove them from the host's
 * child FragmentManager.
 */
package jp.tallevel.staffstart.ui.list.container

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.staffstart.StaffStartPageTabInterface

/**
 * スタッフスタートのタブ [tabs] の各ページを作るアダプター
 */
class StaffStartListFragmentPagerAdapter(
    private val fragment: Fragment,
    val tabs: List<StaffStartPageTabInterface>
) : FragmentStateAdapter(fragment) {

    /**
     * This list grows on every createFragment call, including re-creations for the same position,
     * until clearAllFragments empties it.
     */
    private val createdFragments = mutableListOf<Fragment>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        tabs[position].createFragment().also { createdFragments.add(it) }

    /**
     * このアダプターが作ったページをすべて取り除く
     */
    fun clearAllFragments() {
        val manager = fragment.childFragmentManager
        val transaction = manager.beginTransaction()
        // Only fragments that are still added get removed. The commit runs at once, even after
        // state is saved, so the list can be cleared right after.
        createdFragments.filter { it.isAdded }.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        createdFragments.clear()
    }
}
