/*
 * Supplies ViewPager pages from a list of media. instantiateItem builds a FrameLayout for each
 * position, adds it to the container and returns it. Each page holds a centered, center-cropped
 * image sized to cover the given width and height, plus a play icon for video media. That same
 * FrameLayout is the key that isViewFromObject compares and destroyItem removes. imageViews tracks
 * the image view of each page from creation until destruction.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.image.MGReImageLoaderInterface
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.view.AspectRatioImageView
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.MediaType
import kotlin.math.roundToInt

/**
 * コンテンツの画像をpagerで表示する用アダプタ
 */
class ContentImageListAdapter(
    val context: Context,
    val images: List<Media>,
    val listener: ContentImageListListener,
    val width: Int,
    val height: Int,
) : PagerAdapter() {

    // 表示中のviewをpositionごとに保持しとく
    val imageViews: MutableMap<Int, ImageView> = mutableMapOf()

    // pagerのpositionの位置に表示するviewを返す
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frameLayout = FrameLayout(context)
        val media = images[position]

        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val aspectRatioImageView = AspectRatioImageView(context)

        var scaledWidth = width
        // Fit the media to the full page width first, scaling its height by the same factor.
        var scaledHeight = (width.toFloat() / media.width * media.height).roundToInt()

        // Example with width 1080, height 720 and media 1000x500: scaledHeight is 540, below 720,
        // so scaledWidth becomes 720 / 540 * 1080 = 1440 and scaledHeight 720, and the centered
        // view spills past both sides of the page.
        if (scaledHeight < height) {
            // cropするため大き目にする
            scaledWidth = (height.toFloat() / scaledHeight * width).roundToInt()
            scaledHeight = height
        }
        val params = FrameLayout.LayoutParams(scaledWidth, scaledHeight)
        params.gravity = Gravity.CENTER
        aspectRatioImageView.layoutParams = params
        aspectRatioImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        aspectRatioImageView.adjustViewBounds = true

        MGReImageLoader.load(context, media.thumbnail).into(aspectRatioImageView)
        // This load carries a callback so the listener hears afterGetImage once the thumbnail
        // arrives; failures are ignored.
        MGReImageLoader.load(context, media.thumbnail)
            .into(aspectRatioImageView, object : MGReImageLoaderInterface.Callback {
                override fun onSuccess() {
                    listener.afterGetImage()
                }

                override fun onFailure() {
                }
            })

        // The click reports the position captured when this page was created.
        ClickEventUtils.setViewOnClickListener(aspectRatioImageView) {
            listener.onClickItem(position)
        }

        frameLayout.addView(aspectRatioImageView)

        // positionごとに保持
        imageViews[position] = aspectRatioImageView

        // 動画の場合に三角を表示するImageView
        if (media.mediaType == MediaType.VIDEO) {
            // Added after the image so the icon draws on top, centered at its own size.
            val playIcon = ImageView(context)
            playIcon.scaleType = ImageView.ScaleType.CENTER_CROP
            playIcon.adjustViewBounds = true
            playIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    playIcon.context, R.drawable.ic_play
                )
            )
            val frameParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            frameParams.gravity = Gravity.CENTER
            playIcon.layoutParams = frameParams
            frameLayout.addView(playIcon)
        }

        container.addView(frameLayout)
        // The returned FrameLayout is the object later handed to destroyItem and isViewFromObject.
        return frameLayout
    }

    // pagerのpositionの位置から指定されたviewを削除
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Dropping the entry keeps imageViews limited to pages the pager still holds.
        imageViews.remove(position)
        container.removeView(any as View)
    }

    // 指定したviewが指定したObjectと同じかを返す
    override fun isViewFromObject(view: View, any: Any): Boolean {
        // instantiateItem returns the page view itself, so equality identifies it.
        return view == any
    }

    override fun getCount(): Int {
        return images.size
    }

    interface ContentImageListListener {
        fun onClickItem(position: Int)
        fun afterGetImage()
    }
}
