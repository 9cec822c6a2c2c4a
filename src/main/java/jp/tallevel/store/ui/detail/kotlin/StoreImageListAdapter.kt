/*
 * Feeds a ViewPager one CENTER_CROP ImageView per store image, loading each image with
 * MGReImageLoader and reporting taps by page position to an optional listener. Each page is built
 * and added to the container when the pager asks for it and is removed when the pager discards it.
 */
package jp.tallevel.store.ui.detail.kotlin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.Store
import jp.tallevel.util.setOnDebounceClickListener

class StoreImageListAdapter(
    val context: Context,
    val images: List<Store.Image>,
    private var clickListener: ImageClickListener? = null
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(it)
        }
        MGReImageLoader.load(context, images[position].image).into(imageView)
        // The tap reports the position captured when the page was built; with no listener set, it
        // does nothing.
        imageView.setOnDebounceClickListener {
            clickListener?.onClick(position)
        }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // This matches because instantiateItem returns the ImageView itself as the page key.
        return view == any
    }

    override fun getCount(): Int {
        return images.size
    }

    interface ImageClickListener {
        fun onClick(pos: Int)
    }
}
