/*
 * Builds one pager page per Media item and sizes it by the image's aspect ratio. Each page is a
 * full-size FrameLayout holding a centred ImageView loaded through MGReImageLoader. Callers fill
 * `images` through add, append or clear, and set `height` and the scale type. Pages already
 * created keep the values they were built with, because instantiateItem reads them only when it
 * builds a page. A debounced tap reports the page position to the registered ImageClickListener.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.datamodel.Media
import jp.tallevel.util.setOnDebounceClickListener

import kotlin.math.roundToInt

class ItemDetailImageAdapter(private val context: Context, private val width: Int) : PagerAdapter() {


    interface ImageClickListener {
        fun onClick(pos: Int)
    }

    val images: MutableList<Media> = ArrayList()
    /**
     * Minimum image height in pixels; with the default 0 pages are never scaled up.
     */
    var height: Int = 0
    private var clickListener: ImageClickListener? = null
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = FrameLayout(context)
        val image = images[position]
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val view = ImageView(context)

        var w = width
        // Height that keeps the image's aspect ratio at the adapter width, e.g. width 1080 and an
        // 800x600 image give 1080 / 800 * 600 = 810.
        var h = (w.toFloat() / image.width * image.height).roundToInt()

        // Scale up so the image fills at least the adapter's height
        if (h < height) {
            // Width grows by the same factor, e.g. height 1200 and h 810 give 1200 / 810 * 1080 ≈
            // 1600, so the centred view overflows both sides equally.
            w = (height.toFloat() / h * width).roundToInt()
            h = height
        }

        val params = FrameLayout.LayoutParams(w, h)
        params.gravity = Gravity.CENTER

        view.layoutParams = params

        view.scaleType = scaleType
        view.adjustViewBounds = true
        layout.addView(view)
        container.addView(layout)
        MGReImageLoader.load(context, image.file).into(view)
        view.setOnDebounceClickListener {
            // The position captured when the page was built is the index the listener receives.
            clickListener?.onClick(position)
        }
        // This layout is the key object that isViewFromObject matches and destroyItem removes.
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    fun setOnClickListener(clickListener: ImageClickListener?) {
        this.clickListener = clickListener
    }

    fun add(image: Media) {
        this.images.add(image)
    }

    fun append(images: List<Media>) {
        this.images.addAll(images)
    }

    fun clear() {
        this.images.clear()
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }
}
