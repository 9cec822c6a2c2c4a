/*
 * Frame wrapping exactly one child that the user can drag in any direction to dismiss it. The
 * ViewDragHelper callback measures the child's vertical distance from basePoint as a fraction of
 * the layout height and reports it through onFlinging. On release, a fast vertical fling or a
 * distance past the rate threshold calls onFlingOut; otherwise the child animates back to
 * basePoint, driven by computeScroll. onLayout records basePoint and requires a single child.
 */
package jp.tallevel.core.ui.kotlin

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

class FlingOutLayout(
    context: Context,
    val listener: FlingOutListener
) : FrameLayout(context) {

    /**
     * This is recomputed on each drag move, so dragging back under the threshold clears it again.
     */
    var isDismissing: Boolean = false
        private set(value) {
            field = value
        }

    var isDraggable: Boolean = true

    interface FlingOutListener {
        fun onFlingOut()
        fun onFlinging(flingingRate: Float, isFlingingOut: Boolean)
    }

    private var basePoint: Point? = null

    private val viewDragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean = isDraggable && child.visibility == View.VISIBLE

        // Returning the proposed positions unchanged leaves the child unclamped on both axes.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = left

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = top

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)

            // Example: measuredHeight 1000 and a child dragged from y 0 to top 350 gives rate
            // 0.35, which is above 0.3, so the child is dismissing. The rate is capped at 1.
            val flingingRate = Math.min(1f, Math.abs(top - (basePoint ?: throw UninitializedPropertyAccessException("basePoint")).y) / measuredHeight.toFloat())
            isDismissing = FLING_OUT_RATE_THRESHOLD < flingingRate
            listener.onFlinging(flingingRate, isDismissing)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)

            checkFlingOut(yvel)
        }

        // A positive range lets ViewDragHelper treat vertical moves as drags when deciding whether
        // to intercept.
        override fun getViewVerticalDragRange(child: View): Int = 1
    })

    private fun checkFlingOut(yVelocity: Float) {
        // A release faster than 1500 px/s upward or downward dismisses the child even when the
        // distance is short.
        if (FLING_OUT_VELOCITY_THRESHOLD < Math.abs(yVelocity) || isDismissing) {
            invalidate()
            listener.onFlingOut()
        } else {
            // Animates the child back to where the last layout placed it; computeScroll advances
            // each frame.
            viewDragHelper.settleCapturedViewAt(
                (basePoint ?: throw UninitializedPropertyAccessException("basePoint")).x,
                (basePoint ?: throw UninitializedPropertyAccessException("basePoint")).y
            )
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = viewDragHelper.shouldInterceptTouchEvent(event)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        viewDragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this layout.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (childCount != 1) {
            throw IllegalStateException("対象となるViewを1つのみセットしてください。")
        }

        // basePoint is refreshed on every layout pass and must exist before any drag callback
        // reads it.
        basePoint = Point(getChildAt(0).left, getChildAt(0).top)
    }

    override fun computeScroll() {
        super.computeScroll()

        // continueSettling returns true while the settle animation runs, so the next frame is
        // requested until it ends.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    companion object {

        private const val FLING_OUT_VELOCITY_THRESHOLD = 1500
        private const val FLING_OUT_RATE_THRESHOLD = 0.3f
    }
}
