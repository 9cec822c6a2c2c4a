/*
 * Supplies a ViewPager2 with one fragment per CassettePage tab. A tab whose group is a single
 * WebView cassette gets a CassetteWebViewFragment, and every other tab gets a
 * CassettePageFragment. Created fragments are kept by position so the host can look one up or
 * remove them all. A parallel list of Extra records tracks image load failures per tab. The loader
 * callbacks in getImageTabView write these records, showImageView and anyImageTitleValid read
 * them, and each failure also sends the tab's text title to the host fragment.
 */
package jp.tallevel.cassette.ui.container

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.tallevel.cassette.CassetteAnalyticsUtil
import jp.tallevel.cassette.core.data.CassettePage
import jp.tallevel.cassette.core.data.CassettePageList
import jp.tallevel.cassette.ui.page.CassettePageFragment
import jp.tallevel.cassette.ui.page.CassettePageInterface
import jp.tallevel.cassette.ui.page.CassetteWebViewFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.cassette.WebView

class CassettePageFragmentPagerAdapter(
    private val fragment: Fragment,
    private val layoutId: Long,
    private val layoutName: String?,
    val tabs: List<CassettePage>
) : FragmentStateAdapter(fragment) {

    private data class Extra(var isLoadFailed: Boolean = false)

    /**
     * Same size and order as tabs, so extras[i] always belongs to tabs[i], and every entry starts
     * as not failed.
     */
    private val extras = tabs.map { Extra() }.toList()

    /**
     * Filled only by createFragment, so getFragment returns null for positions never created or
     * cleared by clearAllFragments.
     */
    private val fragments: SparseArray<Fragment> = SparseArray()

    /**
     * Evaluated on each access; it is null when the host fragment does not implement
     * OnTabTitleChangeListener, and title changes are then dropped.
     */
    private val tabTitleChangeListener get() = fragment as? OnTabTitleChangeListener

    interface OnTabTitleChangeListener {
        fun onTabTitleChange(position: Int, title: String?)
    }

    fun clearAllFragments() {
        val pageManager = fragment.childFragmentManager
        val transaction = pageManager.beginTransaction()

        // Each page is marked invalid before removal, and all removals share one transaction that
        // is committed synchronously even after state has been saved.
        fragments.forEach { _, fragment ->
            (fragment as? CassettePageInterface)?.setInvalid()

            transaction.remove(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        fragments.clear()
    }

    /**
     * Image tabs count as valid until a load fails, so before any load this is true whenever some
     * tab has an image.
     */
    fun anyImageTitleValid(): Boolean {
        tabs.forEachIndexed { index, tab ->
            if (tab.image != null && !extras[index].isLoadFailed) {
                return true
            }
        }
        return false
    }

    fun getImageTabView(context: Context?, position: Int): ImageView? {
        if (context == null || !showImageView(position)) {
            return null
        }

        val imageView = ImageView(context)
        val imageHeight =
            ResourceUtils.getDimensionPixelSize(R.dimen.brand_tab_image_height)

        // The image spans the full width at the fixed brand_tab_image_height, is anchored to the
        // top and has default_margin on all four sides.
        imageView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            imageHeight,
        ).apply {
            gravity = Gravity.TOP
            val layoutMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            topMargin = layoutMargin
            bottomMargin = layoutMargin
            marginStart = layoutMargin
            marginEnd = layoutMargin
        }
        imageView.adjustViewBounds = true
        val image = tabs[position].image

        if (image != null) {
            MGReImageLoader.load(context, image).addListener(object : MGReImageLoaderInterface.Callback {
                override fun onSuccess() {
                    // A success matters only after an earlier failure on this position; it then
                    // clears the flag and shows the view again.
                    if (extras[position].isLoadFailed) {
                        extras[position].isLoadFailed = false
                        imageView.visibility = View.VISIBLE
                    }
                }

                override fun onFailure() {
                    // Until a later success, showImageView and anyImageTitleValid treat this tab
                    // as having no image, and the listener receives the tab's title to show
                    // instead.
                    extras[position].isLoadFailed = true
                    imageView.visibility = View.GONE

                    val textValid = tabs.getOrNull(position)
                    textValid?.let { tab ->
                        tabTitleChangeListener?.onTabTitleChange(position, tab.title)
                    }
                }
            }).into(imageView)
        }
        return imageView
    }

    fun showImageView(position: Int): Boolean =
        tabs.isNotEmpty() && tabs[position].image != null && !extras[position].isLoadFailed

    fun getFragment(position: Int): Fragment? = fragments[position]

    /**
     * Example: tabs [web view, page, web view] give 1; the result is -1 when there are no tabs or
     * every tab is a web view.
     */
    fun findFirstCassettePageFragment(): Int {
        for (index in tabs.indices) {
            if (!isWebView(index)) {
                return index
            }
        }
        return -1
    }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val cassetteGroup = tabs[position].cassetteGroup
        // Analytics page info for all tabs is set again on every fragment creation, and the screen
        // view built for this tab index is passed into the new fragment.
        CassetteAnalyticsUtil.setCassettePageInfo(layoutId, layoutName, CassettePageList(tabs))
        CassetteAnalyticsUtil.generateScreenView(
            screenName = ResourceUtils.getString(R.string.ea_cassette),
            layoutId = layoutId,
            layoutName = layoutName,
            tabIndex = position
        ).let {
            val fragment = when (isWebView(position)) {
                true -> {
                    val url = (cassetteGroup.cassettes[0] as WebView).url
                    CassetteWebViewFragment.newInstance(url, it)
                }
                false -> {
                    CassettePageFragment.newInstance(
                        layoutId = layoutId,
                        tabIdx = position,
                        cassetteGroup = cassetteGroup,
                        screenView = it,
                    )
                }
            }
            fragments.put(position, fragment)
            return fragment
        }
    }

    private fun isWebView(position: Int): Boolean {
        val cassetteGroup = tabs[position].cassetteGroup
        // Exactly one cassette is required, so a group with a WebView first and further cassettes
        // counts as a regular page.
        return cassetteGroup.cassettes.size == 1 && cassetteGroup.cassettes[0] is WebView
    }
}
