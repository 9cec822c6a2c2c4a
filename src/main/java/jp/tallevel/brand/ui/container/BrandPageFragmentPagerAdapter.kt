package jp.tallevel.brand.ui.container

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.brand.BrandPageTabInterface
import jp.tallevel.core.toolkit.image.GlideImageBuilder

/**
 * One page per brand tab. The created pages are kept by position so the container can reach the
 * page on screen.
 */
class BrandPageFragmentPagerAdapter(
    fragment: Fragment,
    private val tabs: List<BrandPageTabInterface>
) : FragmentStateAdapter(fragment) {

    /**
     * Filled only by createFragment. A recreated page replaces the entry at its position, and only
     * clearAllFragments removes entries.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    fun getTabs(): List<BrandPageTabInterface> = tabs

    fun getFragment(position: Int): Fragment? = fragments[position]

    fun clearAllFragments() {
        fragments.clear()
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * The new page is recorded under its position before the pager gets it.
     */
    override fun createFragment(position: Int): Fragment =
        tabs[position].createFragment().also { fragments[position] = it }

    /**
     * An image tab shows the brand image instead of the name, when the tab has one.
     */
    fun showImageView(position: Int): Boolean {
        val setting = tabs[position].getBrandPageSetting()
        // Both are needed; an image tab without an image shows the name instead.
        return setting.isImageTab() && setting.brandTab.image != null
    }

    fun getImageTabView(context: Context?, position: Int): View? {
        // Without a context or an image to show there is no custom tab view.
        context ?: return null
        if (!showImageView(position)) return null
        val image = tabs[position].getBrandPageSetting().brandTab.image ?: return null
        return ImageView(context).apply {
            adjustViewBounds = true
            GlideImageBuilder(context).loadFromUri(image).into(this)
        }
    }
}
