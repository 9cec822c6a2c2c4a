/*
 * Tracks whether the frame counts as on screen and reports only changes to the listener. update()
 * does the check, and while the frame is attached, every scroll in its view tree runs update()
 * again.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * バナー1枚分の外枠 (banner_image_layout / banner_video_layout のルート)。
 * 画面に見えているかどうかを、update() のたび、およびスクロールのたびに求め直し、変わったときにリスナーへ知らせる。
 */
class BannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface BannerVisibleListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    private var listener: BannerVisibleListener? = null
    /**
     * Null until the first update(), so the first call always reports, even when the frame is
     * hidden.
     */
    private var lastVisible: Boolean? = null
    private val scrollChangedListener = android.view.ViewTreeObserver.OnScrollChangedListener { update() }

    fun setVisibleChangedListener(listener: BannerVisibleListener?) {
        this.listener = listener
    }

    /**
     * 半分以上が画面に出ていれば見えているとみなす。
     */
    fun update() {
        val rect = Rect()
        // Example: a 100×200 frame whose visible rect is 100×100 gives 20000 ≥ 20000, so exactly
        // half still counts as visible.
        val visible = isShown && width > 0 && height > 0 && getGlobalVisibleRect(rect) &&
            rect.width() * rect.height() * 2 >= width * height
        if (visible != lastVisible) {
            lastVisible = visible
            listener?.onVisibilityChanged(visible)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDetachedFromWindow()
    }
}
