/*
 * Shows banners in a pager with a page indicator through a BannerPagerAdapter, handling banners,
 * the click listener, visibility and the scroll interval the same way as BannersView. Unlike
 * BannersView, it only attaches the adapter on inflation and leaves the pager's offscreen limit
 * and auto-scroll flag at their defaults. It also offers no release or visibility-hint forwarding.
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

open class BannersViewOld : LinearLayout {

    private val adapter: BannerPagerAdapter
    private lateinit var binding: BannersLayoutBinding

    var onClickListener: BannerClickListener? = null
        set(value) {
            field = value
            adapter.bannerClickListener = value
        }

    var banners: List<Banner> = emptyList()
        set(value) {
            field = value
            // An empty list hides the view, and the setVisibility override hides the pager and
            // indicator along with it.
            visibility = if (value.isNotEmpty()) VISIBLE else GONE
            adapter.banners = value
            adapter.bannerClickListener = onClickListener
            binding.pageIndicator.setup(value.size)
            binding.viewPager.apply {
                indicatorPageChangeListener = binding.pageIndicator
                reset()
                // The smallest width/height ratio among banners with positive height wins; for
                // example, ratios of 2.0 and 0.5 give 0.5.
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
        // Created before initialize, which attaches it to the inflated pager.
        adapter = BannerPagerAdapter(context)
        initialize()
    }

    private fun initialize() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.banners_layout, this, true)
        binding.viewPager.adapter = adapter
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        binding.viewPager.visibility = visibility
        binding.pageIndicator.visibility = visibility
    }

    var scrollInterval: Long
        get() = binding.viewPager.autoScrollInterval
        set(value) {
            binding.viewPager.autoScrollInterval = if (value <= 0) Long.MAX_VALUE else value
        }

    var lifecycleOwner: LifecycleOwner? = null
}
