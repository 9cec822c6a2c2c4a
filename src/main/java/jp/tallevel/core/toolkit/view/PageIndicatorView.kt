/*
 * A centered horizontal row with one dot per page. setup rebuilds the dots with the first one lit,
 * and the page-change callback lights the dot whose index matches the new position.
 */
package jp.tallevel.core.toolkit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import jp.tallevel.core.R

/**
 * ページャーのページ数だけドットを並べ、表示中のページのドットを点灯するインジケータ
 * (banners_layout の pageIndicator、walkthrough_activity の pagerIndicator)。
 */
class PageIndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    LoopViewPager.IndicatorPageChangeListener {

    constructor(context: Context) : this(context, null)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * ドットを count 個作り直し、先頭を点灯する。
     */
    fun setup(count: Int) {
        removeAllViews()
        // 4 dp on every side of each dot, converted to pixels.
        val margin = (4 * resources.displayMetrics.density).toInt()
        // A count of 0 or less leaves the row empty.
        for (i in 0 until count) {
            addView(ImageView(context).apply {
                setImageResource(if (i == 0) R.drawable.page_indicator_on else R.drawable.page_indicator_off)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin, margin, margin, margin)
            })
        }
    }

    /**
     * The position is matched against child indexes, so a value outside 0 until childCount leaves
     * every dot off.
     */
    override fun onIndicatorPageChanged(newPosition: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? ImageView)?.setImageResource(
                if (i == newPosition) R.drawable.page_indicator_on else R.drawable.page_indicator_off
            )
        }
    }
}
