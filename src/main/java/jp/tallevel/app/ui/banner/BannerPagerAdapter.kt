/*
 * Shows banners in a looping pager, inflating a banner layout per page and forwarding taps to an
 * optional click listener.
 */
package jp.tallevel.app.ui.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerLayoutBinding
import jp.tallevel.core.toolkit.view.LoopPagerAdapter
import jp.tallevel.datamodel.Banner

class BannerPagerAdapter(
    context: Context,
    banners: List<Banner> = listOf(),
    isLooping: Boolean = true,
    bannerClickListener: BannerClickListener? = null
) : LoopPagerAdapter<Banner>(context, banners, isLooping) {

    var bannerClickListener: BannerClickListener? = bannerClickListener

    /**
     * Only one binding is held, and each inflateView call replaces it, so bindView writes to
     * whichever binding was inflated last.
     */
    private lateinit var binding: BannerLayoutBinding

    var banners: List<Banner> = banners
        set(value) {
            // Only itemList is updated; the backing field keeps the list given to the constructor.
            itemList = value
        }

    override fun inflateView(viewType: Int, container: ViewGroup?, listPosition: Int, isSentinel: Boolean): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.banner_layout, container, false)

        return binding.root
    }

    override fun bindView(viewType: Int, convertView: View, listPosition: Int, isSentinel: Boolean) {
        // Pages with no item get no binding data and no click handler.
        val banner = getItem(listPosition) ?: return

        binding.banner = banner

        convertView.setOnClickListener {
            bannerClickListener?.onBannerClicked(banner)
        }

        return
    }
}
