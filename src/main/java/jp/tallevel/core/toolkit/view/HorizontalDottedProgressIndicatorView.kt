/*
 * Draws a row of seven dots twice inside a FrameLayout: a static row of off images and, stacked
 * above it, a row of on images that start invisible. Each on dot has its own repeating
 * ValueAnimator whose start is delayed by its index, so a brief fade-in and enlargement travels
 * along the row. The constructor reads sizes and timing from attributes, builds both rows and
 * starts the animators. Window attach and detach then restart and cancel them.
 */
package jp.tallevel.core.toolkit.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import jp.tallevel.core.R

/**
 * カスタム属性
 *
 * - `hdpiv_dot_diameter` : 水平ドットインジケータの各円の直径を指定。
 * - `hdpiv_scaling_factor` : アニメーション時に円の拡大率を指定。
 * - `hdpiv_animation_duration` : アニメーションの持続時間（ミリ秒）を指定。
 *
 */
class HorizontalDottedProgressIndicatorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Horizontal room added to each dot cell; it comes from the dp default only, as no attribute
     * overrides it.
     */
    private val distance: Float
    private var diameter: Float
    private var animationDuration = DEFAULT_DURATION_MS
    private var scalingFactor = 0.0f
    private val size = DEFAULT_DOT_COUNT
    /**
     * One animator per on dot, filled in createCircles and shared with the attach and detach
     * callbacks.
     */
    private val animators = mutableListOf<ValueAnimator>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {

        distance = dp2px(DEFAULT_DISTANCE_BETWEEN_DOTS_DP)
        diameter = dp2px(DEFAULT_DIAMETER_DP)
        scalingFactor = DEFAULT_SCALING_FACTOR

        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.HorizontalDottedProgressIndicatorView)
            animationDuration = a.getInteger(
                R.styleable.HorizontalDottedProgressIndicatorView_hdpiv_animation_duration,
                -1
            ).toLong()
            // A missing attribute yields -1 and zero is also rejected, so any non-positive
            // duration falls back to 2000 ms.
            if (animationDuration <= 0)
                animationDuration = DEFAULT_DURATION_MS

            diameter = a.getDimensionPixelSize(
                R.styleable.HorizontalDottedProgressIndicatorView_hdpiv_dot_diameter,
                -1
            ).toFloat()
            // A missing attribute gives -1 and falls back to 14dp, while an explicit zero diameter
            // is kept.
            if (diameter < 0)
                diameter = dp2px(DEFAULT_DIAMETER_DP)

            scalingFactor = a.getFloat(
                R.styleable.HorizontalDottedProgressIndicatorView_hdpiv_scaling_factor,
                DEFAULT_SCALING_FACTOR
            )

            a.recycle()
        }

        createCircles()
    }

    private fun dp2px(dp: Int): Float {
        return dp * context.resources.displayMetrics.density
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isStarted check skips animators already started in createCircles, including those
        // still in their start delay, so the first attach does not restart them.
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    private fun createCircles() {

        removeAllViews()

        // Extra vertical padding for the growth a scaled dot adds above and below. At density 2
        // the diameter is 28px, and factor 1.1 gives 1.4, truncated to 1. The floor of 1 keeps at
        // least one pixel.
        val additionalScaleOffset = ((diameter / 2 * (scalingFactor - 1)).coerceAtLeast(1f)).toInt()

        val offLayout = LinearLayoutCompat(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            it.orientation = LinearLayoutCompat.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            it.elevation = 0f
            it.setPadding(0, additionalScaleOffset, 0, additionalScaleOffset)
            it.clipToPadding = false
            it.clipChildren = false
        }

        for (i in 0 until size) {
            val offCircle = ImageView(context)
            offCircle.setImageResource(R.drawable.page_indicator_off)
            // Each cell is diameter plus distance wide but only diameter tall, so the gap between
            // dots lies inside the cells.
            val offParams =
                LinearLayout.LayoutParams((diameter + distance).toInt(), diameter.toInt()).apply {
                    gravity = Gravity.CENTER
                }
            offCircle.layoutParams = offParams
            offLayout.addView(offCircle)
        }
        addView(offLayout)

        val ls = LinearLayoutCompat(context).also {
            it.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            it.orientation = LinearLayoutCompat.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            // The small positive elevation draws this row above the off row, which has zero
            // elevation, so a lit dot covers the dot beneath it.
            it.elevation = .1f
            it.setPadding(0, additionalScaleOffset, 0, additionalScaleOffset)
            it.clipToPadding = false
            it.clipChildren = false
        }


        // The update listener reads the interpolated fraction, so alpha and scale follow
        // CustomAnimationInterpolator's curve; with factor 1.1, a fraction of 0.5 gives alpha 0.5
        // and scale 1.05.
        fun addAnimations(i: Int, onCircle: ImageView): ValueAnimator {
            return createAnimator(i).apply {
                addUpdateListener {
                    onCircle.alpha = animatedFraction

                    onCircle.scaleX = 1 + animatedFraction * (scalingFactor - 1)
                    onCircle.scaleY = 1 + animatedFraction * (scalingFactor - 1)
                }
            }
        }

        for (i in 0 until size) {
            val onCircle = ImageView(context)
            onCircle.setImageResource(R.drawable.page_indicator_on)
            val onParams =
                LinearLayout.LayoutParams((diameter + distance).toInt(), diameter.toInt()).apply {
                    gravity = Gravity.CENTER
                }
            onCircle.layoutParams = onParams
            onCircle.alpha = 0f

            animators.add(addAnimations(i, onCircle))
            ls.addView(onCircle)
        }
        // All animators start here and repeat; they are cancelled when the view leaves its window
        // and started again when it is attached.
        animators.map {
            it.start()
        }
        addView(ls)

        invalidate()
    }

    private fun createAnimator(index: Int): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = CustomAnimationInterpolator()
            // Delays grow by a whole-number share of the duration: 2000 / 7 is 285 in Long
            // arithmetic, so the seven dots start at 0, 285, 570 and so on up to 1710 ms.
            startDelay = index * (duration / size)
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * アニメーションを構成するステージ
     * 0.0 -> 0.1 : 点を表示
     * 0.1 -> 0.5 : 点を消す
     * 0.5 -> 1.0: 何もしない
     */
    private class CustomAnimationInterpolator : Interpolator {
        /**
         * An input of 0.05 gives 0.5 and 0.1 gives 1. An input of 0.3 gives 1 - 0.2 / 0.4 = 0.5,
         * and anything past 0.5 gives 0, so each dot stays dark for the second half of its cycle.
         */
        override fun getInterpolation(input: Float): Float {
            return when {
                input <= 0.1f -> {
                    input / 0.1f
                }

                input <= 0.5f -> {
                    1 - (input - 0.1f) / 0.4f
                }

                else -> {
                    0f
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_DOT_COUNT = 7
        private const val DEFAULT_DISTANCE_BETWEEN_DOTS_DP = 24
        private const val DEFAULT_DIAMETER_DP = 14
        private const val DEFAULT_SCALING_FACTOR = 1.1f
        private const val DEFAULT_DURATION_MS = 2000L // ミリ秒単位のデフォルトアニメーション時間
    }
}
