/*
 * Shows a list of media in a pager, one page per entry of viewee.media. Each page is a
 * FlingOutLayout wrapping a FrameLayout, which holds either a zoomable PhotoView for an image or a
 * thumbnail with a centred play button for a video. Every page gets tags built from its position,
 * and setPrimaryItem uses them to find the current page's FlingOutLayout and image view inside the
 * container. When a page becomes primary, the old PhotoViewAttacher is cleaned up and image pages
 * get a new one. Fling progress, fling-out, taps and play presses are all passed on to the
 * OnViewEventListener.
 */
package jp.tallevel.app.ui.mediaviewer

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import jp.tallevel.app.domain.model.MediaVieweeModel
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.FlingOutLayout
import jp.tallevel.datamodel.Media
import jp.tallevel.datamodel.MediaType
import uk.co.senab.photoview.PhotoView
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * メディアビューア用ページャーのアダプター
 */
@SuppressWarnings("MagicNumber")
class MediaViewPagerAdapter(val viewee: MediaVieweeModel<*>,
                            val listener: OnViewEventListener) : PagerAdapter(){

    companion object {
        /**
         * Used as the maximum zoom when the resource can't be read or is not above
         * IMAGE_MIN_SCALE.
         */
        private const val DEFAULT_IMAGE_MAX_SCALE = 10f
        /**
         * The prefix is joined to the position, so position 3 gives "MAIN_IMAGE_TAG_PREFIX3".
         */
        private const val MAIN_IMAGE_TAG_PREFIX = "MAIN_IMAGE_TAG_PREFIX"
        private const val FLING_LAYOUT_TAG_PREFIX = "FLING_LAYOUT_TAG_PREFIX"
        private const val IMAGE_MIN_SCALE = 1.0f
    }

    // 表示中の画像用PhotoViewAttacher
    private var attacher:PhotoViewAttacher? = null
    /**
     * Set only in setPrimaryItem, so reading it before the first primary page is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flingOutLayout: FlingOutLayout
        private set

    /**
     * The position last made primary, or null before the first call; it keeps onMediaChange from
     * firing again for the same page.
     */
    private var index: Int? = null

    /**
     * The FlingOutLayout is added to the container and also returned as the page key. This matches
     * the identity check in isViewFromObject and the removal in destroyItem.
     */
    override fun instantiateItem(viewGroup: ViewGroup, position: Int): View {
        val media:Media = viewee.media[position]

        val context = viewGroup.context

        // Only forwards the fling progress and the fling-out to the adapter's listener, unchanged.
        val flingOutListener = object : FlingOutLayout.FlingOutListener{
            override fun onFlinging(flingingRate: Float,
                                    isFlingingOut: Boolean) {
                listener.onFlinging(flingingRate, isFlingingOut)
            }

            override fun onFlingOut() {
                listener.onFlingOut()
            }
        }

        val flingOutLayout = FlingOutLayout(context, flingOutListener).also {
            it.tag = getFlingLayoutTag(position)
            val itemPadding = viewGroup.context.resources.getDimensionPixelSize(R.dimen.photo_viewer_item_interval)
            // Horizontal padding on both sides leaves a gap of twice photo_viewer_item_interval
            // between neighbouring pages.
            it.setPadding(itemPadding, 0, itemPadding, 0)
            viewGroup.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val view = FrameLayout(viewGroup.context).also { parent ->


            when (media.mediaType) {

                MediaType.IMAGE -> {

                    PhotoView(parent.context).also {
                        // createAttacher looks up this tag to attach zoom handling once the page
                        // becomes primary.
                        it.tag = getImageViewTag(position)
                        parent.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                        MGReImageLoader.load(parent.context, media.file).into(it)
                    }
                }

                MediaType.VIDEO -> {

                    parent.apply {

                        // サムネイル表示用ImageView
                        ImageView(context).also {
                            // This uses the same tag as the image case, but createAttacher only
                            // searches for it on IMAGE media, so a video thumbnail never gets an
                            // attacher.
                            it.tag = getImageViewTag(position)
                            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                            MGReImageLoader.load(context, media.thumbnail).into(it)
                        }


                        // サムネイルの画像の上にくっつける再生ボタン
                        ImageView(context).also {
                            it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_play))
                            // The click passes both the media and its position, so the receiver
                            // can open the video and record the event without a lookup.
                            it.setOnClickListener { listener.onPlayVideoCue(media, position) }
                            addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                        }

                    }
                }
                // Unknown media leave the frame empty, but it still reacts to taps through the
                // listener below.
                MediaType.UNKNOWN -> {
                }
            }

            // Taps that reach the frame toggle the information layer; the play button takes its
            // own clicks first.
            parent.setOnClickListener {
                listener.onToggleInformationVisibilityCue()
            }

        }

        flingOutLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return flingOutLayout
    }

    /**
     * Cleanup runs on every call, even for the same position, and a fresh attacher is then built.
     * The displayed zoom state is reset whenever the pager sets the primary item again.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        val media:Media = viewee.media[position]

        // 現在表示しているPhotoViewのzoom状態を初期化
        this.attacher?.cleanup()

        if(this.index == null || this.index != position) {
            listener.onMediaChange(media, position)
        }

        // The page at this position must already be instantiated in the container; otherwise
        // findViewWithTag returns null and the cast throws.
        flingOutLayout = container.findViewWithTag(getFlingLayoutTag(position)) as FlingOutLayout

        attacher = createAttacher(container, media, position)
        this.index = position

        super.setPrimaryItem(container, position, any)
    }

    /**
     * Returns an attacher with min/max zoom and double-tap handling for IMAGE pages, and null for
     * every other type.
     */
    private fun createAttacher(container: ViewGroup,
                               media: Media,
                               position: Int) : PhotoViewAttacher? {

        return when (media.mediaType) {


            MediaType.IMAGE -> {

                (container.findViewWithTag(getImageViewTag(position)) as ImageView)
                        .run { PhotoViewAttacher(this) }
                        .also { a ->
                            a.minimumScale = IMAGE_MIN_SCALE
                            a.maximumScale = imageMaxScale
                            a.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                                // Returning false leaves single taps unhandled here.
                                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                                    return false
                                }

                                // 拡大中なら最小倍率に戻し、それ以外は最大倍率まで拡大する
                                override fun onDoubleTap(e: MotionEvent): Boolean {
                                    // Double-tap toggles the zoom. At scale 1.0 (equal to the
                                    // minimum) it zooms to imageMaxScale, for example 10.0 with
                                    // the default. At 2.5 it animates back to 1.0, both centred on
                                    // the tap point.
                                    if (a.scale > a.minimumScale) {
                                        a.setScale(a.minimumScale, e.x, e.y, true)
                                    } else {
                                        a.setScale(imageMaxScale, e.x, e.y, true)
                                    }
                                    return true
                                }

                                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                                    return false
                                }
                            })

                        }




            }

            else -> {
                null
            }
        }

    }

    private fun getImageViewTag(position: Int) : String {
        // Built the same way as getFlingLayoutTag, with a different prefix, so the two tags for
        // one position never clash.
        return String.format("%s%d", MAIN_IMAGE_TAG_PREFIX, position)
    }

    private fun getFlingLayoutTag(position: Int) : String {
        return String.format("%s%d", FLING_LAYOUT_TAG_PREFIX, position)
    }

    override fun getCount(): Int {
        return viewee.media.size
    }

    /**
     * The key returned by instantiateItem is the page view itself, so reference identity is
     * enough.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the whole FlingOutLayout that was returned as the key.
        container.removeView(any as View)
    }

    /**
     * Returns the attacher of the current image page, or null for non-image pages or before any
     * page became primary.
     */
    fun getAttacher() : PhotoViewAttacher? {
        return attacher
    }

    /**
     * Read once on first use. A resource value of 5 gives 5.0; a value of 1 or 0 is not above 1.0
     * and gives 10.0; any exception also gives 10.0.
     */
    internal val imageMaxScale : Float by lazy {
        try {
            ResourceUtils.getInteger(R.integer.image_viewer_max_scale_ratio)
                    .toFloat()
                    .let {
                        when {
                            it > IMAGE_MIN_SCALE -> it
                            else -> DEFAULT_IMAGE_MAX_SCALE
                        }
                    }
        } catch (e : Exception) {
            DEFAULT_IMAGE_MAX_SCALE
        }

    }

    /**
     * The pager adapter's callbacks to its host, invoked from page views, fling handling and
     * setPrimaryItem.
     */
    interface OnViewEventListener{
        /**
         * メディア切替時に呼ばれるコールバック
         */
        fun onMediaChange(media:Media, index: Int)

        /**
         * 動画の再生ボタンが押された時に呼ばれるコールバック
         */
        fun onPlayVideoCue(media:Media, index: Int)

        /**
         * コンテンツ情報のOn/Offをトグルするキューが来た時に呼ばれる
         */
        fun onToggleInformationVisibilityCue()

        /**
         * 画像をFlingして退場している場合に呼ばれるコールバック
         */
        fun onFlinging(flingingRate: Float, isFlingingOut: Boolean)

        /**
         * Called once the fling-out of the page finishes.
         */
        fun onFlingOut()
    }
}
