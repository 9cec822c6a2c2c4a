/*
 * Draws a scan frame centered in the view, darkens everything outside it, and outlines the
 * detected boxes on top. getFrameRect works out the frame from the current size and the two
 * factors, and onDraw uses it. Changing either factor or the boxes invalidates the view, so the
 * next draw reflects them.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * バーコード読み取り画面のファインダー (fragment_scan の viewFinder)。
 * ビューの中央に幅 = ビュー幅 x frameWidthRatio、高さ = 枠の幅 x frameHeightFactor の枠を描き、
 * 枠の外側を暗くする。setDetectedBoxes で渡された検出範囲を枠線で重ねて描く。
 */
class CameraScanViewFinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Fraction of the view width used as the frame width; the result is clamped to the view.
     */
    var frameWidthRatio: Float = DEFAULT_WIDTH_RATIO
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Frame height as a multiple of the frame width, not of the view height.
     */
    var frameHeightFactor: Float = DEFAULT_HEIGHT_FACTOR
        set(value) {
            field = value
            invalidate()
        }

    private var detectedBoxes: List<RectF> = emptyList()

    private val maskPaint = Paint().apply { color = MASK_COLOR }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // 2 dp in pixels; at a density of 3 the line is 6 px wide.
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /**
     * 枠の位置 (このビューの座標)。レイアウト前は null。
     */
    fun getFrameRect(): Rect? {
        if (width <= 0 || height <= 0) return null
        // With the defaults on a 1000 x 1600 view, the frame is 800 wide and 400 high, with left
        // 100 and top 600.
        val frameWidth = (width * frameWidthRatio).toInt().coerceIn(0, width)
        val frameHeight = (frameWidth * frameHeightFactor).toInt().coerceIn(0, height)
        val left = (width - frameWidth) / 2
        val top = (height - frameHeight) / 2
        return Rect(left, top, left + frameWidth, top + frameHeight)
    }

    fun setDetectedBoxes(boxes: List<RectF>) {
        // Boxes are drawn unchanged, so they are expected in this view's coordinates.
        detectedBoxes = boxes
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = getFrameRect() ?: return
        val mask = Path().apply {
            // EVEN_ODD leaves the area covered by both rectangles unfilled, so only the outside of
            // the frame is darkened.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(RectF(frame), Path.Direction.CW)
        }
        canvas.drawPath(mask, maskPaint)
        canvas.drawRect(frame, framePaint)
        detectedBoxes.forEach { canvas.drawRect(it, boxPaint) }
    }

    companion object {
        private const val DEFAULT_WIDTH_RATIO = 0.8f
        private const val DEFAULT_HEIGHT_FACTOR = 0.5f
        private const val MASK_COLOR = 0x99000000.toInt()
    }
}
