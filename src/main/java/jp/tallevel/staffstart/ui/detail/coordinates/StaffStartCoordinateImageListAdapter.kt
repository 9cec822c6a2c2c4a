/*
 * Pager adapter that shows one fit-centered image page per media entry. It loads each file through
 * MGReImageLoader and reports taps by page position to an optional listener.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.staffstart.CoordinatesDetail
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartCoordinateImageListAdapter(
    val context: Context,
    val images: List<CoordinatesDetail.Media>,
    private var clickListener: ImageClickListener? = null
) : PagerAdapter() {

    interface ImageClickListener {
        fun onClickCoordinateImage(position: Int)
    }

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page object returned is the ImageView itself, which is why isViewFromObject compares
        // by equality and destroyItem casts it back to View.
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            MGReImageLoader.load(context, images[position].file).into(this)
            setOnDebounceClickListener {
                // With a null listener, taps do nothing.
                clickListener?.onClickCoordinateImage(position)
            }
            container.addView(this)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
