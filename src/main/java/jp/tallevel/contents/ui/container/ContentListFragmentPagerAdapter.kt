/*
 * Supplies one page per news tab to a ViewPager2. Each page is built from its tab and remembered
 * by position, so the host can look a page up, list the WebView pages or remove them all.
 */
package jp.tallevel.contents.ui.container

import android.util.SparseArray

import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.contents.ContentListTabInterface
import jp.tallevel.contents.ui.webview.ContentWebViewPageFragment

/**
 * ニュースのタブ([tabs])ごとのページ
 */
class ContentListFragmentPagerAdapter(
    private val fragment: Fragment,
    val tabs: List<ContentListTabInterface>
) : FragmentStateAdapter(fragment) {

    /** 生成したページ(位置ごと) */
    private val fragments: SparseArray<Fragment> = SparseArray()

    /** 生成したページのうちWebViewのページ */
    val webViewPageFragments: List<ContentWebViewPageFragment>
        get() = (0 until fragments.size()).mapNotNull { fragments.valueAt(it) as? ContentWebViewPageFragment }

    /**
     * Returns null for a position whose page this adapter has not created.
     */
    fun getFragment(position: Int): Fragment? = fragments[position]

    /**
     * 生成したページをすべて取り除く
     */
    fun clearAllFragments() {
        val transaction = fragment.childFragmentManager.beginTransaction()
        fragments.forEach { _, page -> transaction.remove(page) }
        // Commits at once, so the pages are gone before the map is cleared, and does not throw
        // after state was saved.
        transaction.commitNowAllowingStateLoss()
        fragments.clear()
    }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        return tabs[position].createFragment().also { fragments.put(position, it) }
    }
}
