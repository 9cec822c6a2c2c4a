package jp.tallevel.core.toolkit.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt

/**
 * 無限スクロールページャーを実装するためのカスタムViewPager
 *
 * サポートする機能:
 * - 無限ループスクロール (@see [LoopViewPager.isLooping])
 * - 定期的な自動スクロール(スライドショー) (@see [LoopViewPager.autoScrollHandler])
 *
 */
open class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    protected var currentPagePosition = 0

    var indicatorPageChangeListener: IndicatorPageChangeListener? = null

    var lifecycleOwner: LifecycleOwner? = null

    var isLooping = true

    var isAutoScroll = true
        set(value) {
            field = value
            resetAutoScroll()
        }

    var autoScrollInterval = 4000L
        set(value) {
            field = value
            resetAutoScroll()
        }

    private val autoScrollHandler = Handler(Looper.getMainLooper())

    private val autoScrollRunnable = Runnable {
        adapter?.let {
            if (isAutoScroll && it.getCount() > 1) {
                toNextPage()
            }
        }
    }

    fun toNextPage() {
        adapter?.let { adapter ->
            if (adapter.getCount() <= 1) { return }

            // Without looping, the last page wraps to the first with an animated scroll; with
            // looping the index only grows and the sentinel jump in onPageScrollStateChanged
            // brings it back.
            if (!isLooping && adapter.getCount() - 1 == currentPagePosition) {
                currentPagePosition = 0
            } else {
                currentPagePosition += 1
            }

            setCurrentItem(currentPagePosition, true)
        }
    }

    val indicatorPosition: Int
        get() = if (!isLooping) {
            currentPagePosition
        } else {
            // Any other adapter has no sentinels, so the raw page index is used.
            if (adapter !is LoopPagerAdapter<*>) {
                return currentPagePosition
            }

            when (currentPagePosition) {
                // Page 0 is the sentinel copy of the last item, so the indicator shows the last
                // dot.
                0 -> (adapter as LoopPagerAdapter<*>).itemCount - 1
                (adapter as LoopPagerAdapter<*>).lastItemPosition + 1 -> {
                    0
                }
                else -> {
                    currentPagePosition - 1
                }
            }
        }

    val indicatorCount: Int
        get() {
            return when(adapter) {
                is LoopPagerAdapter<*> -> {
                    (adapter as LoopPagerAdapter<*>).itemCount
                }
                null -> {
                    0
                }
                else -> {
                    adapter!!.count
                }
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var targetHeightMeasureSpec = heightMeasureSpec
        // Wrap-content height is resolved as the tallest child measured at full width; an exact
        // height passes through unchanged.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // 初回のonMeasureで子ViewがインフレートされるのでsuperのonMeasure後に実行する
            super.onMeasure(widthMeasureSpec, targetHeightMeasureSpec)

            val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width - paddingLeft - paddingRight,
                MeasureSpec.EXACTLY
            )

            var childMaxHeight = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(
                    childWidthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val childHeight = child.measuredHeight
                if (childHeight > childMaxHeight) {
                    childMaxHeight = childHeight
                }
            }

            targetHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                childMaxHeight + paddingTop + paddingBottom,
                MeasureSpec.EXACTLY
            )
        }

        // Measured a second time with the fixed height, so ViewPager lays children out to it.
        super.onMeasure(widthMeasureSpec, targetHeightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    private fun initialize() {

        this.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The pager index is stored here so toNextPage and indicatorPosition follow user
                // swipes as well.
                currentPagePosition = position

                indicatorPageChangeListener?.onIndicatorPageChanged(indicatorPosition)

                // スクロール時にカウントをリセットする
                autoScrollHandler.removeCallbacks(autoScrollRunnable)
                // Any page change restarts the countdown, so a swipe delays the next automatic
                // step by a full interval.
                autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval)
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (!isLooping) { return }

                if (state == SCROLL_STATE_IDLE) {
                    // Only one pending run is kept while idle; dragging cancels it in the else
                    // branch.
                    startAutoScroll()

                    val adapter = adapter ?: return

                    // 端まで来た場合反対側にループさせる
                    val itemCount = adapter.getCount()
                    if (itemCount < 2) {
                        return
                    }
                    when (currentItem) {
                        // Landing on a sentinel jumps without animation to the real page with the
                        // same content. The jump is posted so it runs after the current scroll
                        // settles; with 3 items, page 0 goes to 3 and page 4 goes to 1.
                        0 -> autoScrollHandler.post { setCurrentItem(itemCount - 2, false) }
                        itemCount - 1 -> autoScrollHandler.post { setCurrentItem(1, false) }
                    }
                } else {
                    stopAutoScroll()
                }
            }
        })

        // Runs during construction, before any adapter is set, and again in setAdapter.
        reset()
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        reset()
    }

    fun startAutoScroll() {
        if (isAutoScroll) {
            // Only posts; pending runs are not removed here, so callers that must avoid duplicates
            // call stopAutoScroll first, as resetAutoScroll does.
            autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval)
        }
    }

    fun stopAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * ViewPagerの初期位置をリセットする
     */
    fun reset() {
        // 無限ループが有効な場合の開始位置は1になる
        // - それぞれの端にはダミーとして配置されるので両端以外のスクロールのみ促したい
        //   パターンではこのダミー領域をセパレートに使う
        // - ダミーとなっている両端を配置することで無限ループ処理の際のスクロールアニメーションれたりするのを
        //   防ぐ(直に実際のアイテムに移る際にアニメーションされるとループ時にアニメーションが切れてガクついて
        //   見えるため)
        var position = 0
        if (isLooping) {
            position = 1
        }
        setCurrentItem(position,false)
        // Set directly because setCurrentItem does not fire onPageSelected when the index is
        // unchanged.
        currentPagePosition = position
    }

    /**
     * アスペクト比を固定する
     */
    fun setAspectRatioOnce(aspectRatio: Float) {
        // Zero or negative ratios would divide into an invalid or infinite height, so they are
        // ignored.
        if (aspectRatio <= 0.0f) {
            return
        }

        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let { windowManager ->
            val size = Point()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                size.x = windowManager.currentWindowMetrics.bounds.width()
                size.y = windowManager.currentWindowMetrics.bounds.height()
            } else {
                windowManager.defaultDisplay.getSize(size)
            }

            layoutParams.also {
                // First guess uses the window width, e.g. 1080px at ratio 16/9 gives 608px.
                it.height = (size.x / aspectRatio).roundToInt()
                layoutParams = it
            }
        }

        // After layout, the height is recomputed from the view's own measured width, which may be
        // narrower than the window.
        post {
            layoutParams.let {
                it.height = (measuredWidth / aspectRatio).roundToInt()
                layoutParams = it
            }
        }
    }

    private fun resetAutoScroll() {
        stopAutoScroll()
        startAutoScroll()
    }

    init {
        initialize()
    }

    interface IndicatorPageChangeListener {
        fun onIndicatorPageChanged(newPosition: Int)
    }
}
