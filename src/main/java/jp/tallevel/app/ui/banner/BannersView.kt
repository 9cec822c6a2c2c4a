/*
 * Shows a paged list of banners with a page indicator, backed by a BannerMultiMediaPagerAdapter.
 * The adapter is created in the constructor before the layout is inflated, because initialize
 * wires it into the pager. Assigning banners pushes the list and the click listener into the
 * adapter, sizes the indicator, resets the pager and sets its aspect ratio. release and
 * hintVisibility forward lifecycle signals to the adapter.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannersLayoutBinding
import jp.tallevel.datamodel.Banner

open class BannersView : LinearLayout {

    private val adapter: BannerMultiMediaPagerAdapter
    private lateinit var binding: BannersLayoutBinding

    var onClickListener: BannerClickListener? = null
        set(value) {
            field = value
            adapter.bannerClickListener = value
        }

    var banners: List<Banner> = emptyList()
        set(value) {
            field = value
            visibility = if (value.isNotEmpty()) VISIBLE else GONE
            adapter.banners = value
            // Applied again after the list, so the adapter holds the current listener together
            // with the new banners.
            adapter.bannerClickListener = onClickListener
            binding.pageIndicator.setup(value.size)
            binding.viewPager.apply {
                indicatorPageChangeListener = binding.pageIndicator
                reset()
                // Uses the smallest width-to-height ratio among banners with positive height,
                // which is the tallest shape: 1200x600 gives 2.0 and 600x600 gives 1.0, so 1.0 is
                // used. If no banner has a positive height, the ratio is left unchanged.
                value.filter { it.height > 0 }.minOfOrNull {
                    it.width.toFloat() / it.height
                }?.also {
                    setAspectRatioOnce(it)
                }
            }
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        adapter = BannerMultiMediaPagerAdapter(context)
        initialize()
    }

    fun release() {
        adapter.release()
    }

    private fun initialize() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.banners_layout, this, true)
        binding.viewPager.setOffscreenPageLimit(10)
        adapter.bannerViewPager = binding.viewPager
        binding.viewPager.adapter = adapter
        // Auto-scrolling starts disabled, and only its interval is exposed through scrollInterval.
        binding.viewPager.isAutoScroll = false
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        binding.viewPager.visibility = visibility
        binding.pageIndicator.visibility = visibility
    }

    var scrollInterval: Long
        get() = binding.viewPager.autoScrollInterval
        set(value) {
            // A zero or negative interval becomes Long.MAX_VALUE, so in practice the interval
            // never elapses.
            binding.viewPager.autoScrollInterval = if (value <= 0) Long.MAX_VALUE else value
        }

    var lifecycleOwner: LifecycleOwner? = null

    fun hintVisibility(visible: Boolean) {
        if (visible) {
            adapter.onActive()
        } else {
            adapter.onInActive()
        }
    }
}
