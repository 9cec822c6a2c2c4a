/*
 * A ViewPager for the media viewer that decides on each touch whether paging and dragging of the
 * adapter's fling-out layout are allowed, based on the zoom scale reported by the adapter's
 * attacher. onInterceptTouchEvent sets the layout's isDraggable flag each time it runs.
 * dispatchTouchEvent feeds the gesture detector only when an attacher exists, so single-tap cues
 * need a MediaViewPagerAdapter with an attacher.
 */
package jp.tallevel.app.ui.mediaviewer

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import jp.tallevel.core.toolkit.log.MGReLogger
import kotlin.math.abs
import kotlin.math.ulp

internal class MediaViewPager : ViewPager {

    companion object {
        /**
         * At this scale, meaning no zoom, the pager can swipe pages and the fling-out layout can
         * be dragged.
         */
        private const val ZOOM_TRIGGER_SCALE : Float = 1f // レイアウトへのイベント委譲を行うタイミングの拡大率
    }

    /**
     * A confirmed single tap, which excludes the first tap of a double tap, asks the adapter's
     * listener to toggle the information overlay.
     */
    private var gestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                (adapter as? MediaViewPagerAdapter)?.listener?.onToggleInformationVisibilityCue()
                return super.onSingleTapConfirmed(event)
            }
        }
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val adapter = adapter as? MediaViewPagerAdapter
        val attacher = adapter?.getAttacher()
        val layout = adapter?.flingOutLayout
        return when {
            // With no adapter, attacher or layout, default paging applies. An
            // IllegalArgumentException from the superclass is logged and the touch is intercepted.
            adapter == null || attacher == null || layout == null -> try {
                super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                MGReLogger.w(e)
                true
            }
            // Float equality within one rounding step: any other zoom leaves the touch with the
            // child so the zoomed image can pan.
            abs(attacher.scale - ZOOM_TRIGGER_SCALE) <= ZOOM_TRIGGER_SCALE.ulp -> {
                layout.isDraggable = true
                try {
                    super.onInterceptTouchEvent(ev)
                } catch (e: IllegalArgumentException) {
                    MGReLogger.w(e)
                    true
                }
            }
            else -> {
                // While zoomed, dragging the layout is turned off and the pager never intercepts,
                // so the child view receives the whole gesture.
                layout.isDraggable = false
                false
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With no attacher, the touch goes straight to the superclass and the gesture detector
        // never sees it.
        val adapter = adapter as MediaViewPagerAdapter?
        adapter?.getAttacher() ?: return super.dispatchTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
