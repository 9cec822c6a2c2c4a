/*
 * Supplies the shared adapter base for content lists: a banner header built from a BannerList,
 * News rows whose binding type DB a subclass picks, and an empty view filled from NewsPageSetting.
 * Subclasses add only the data layout and row holder. Banner taps flow from the header holder back
 * to the OnClickListener passed in, and isClickable decides for each News whether its row reacts.
 */
package jp.tallevel.contents.ui.list

import android.content.Context

import androidx.databinding.ViewDataBinding

import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentBannerCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

abstract class BaseContentListAdapter<DB : ViewDataBinding>(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    listener: OnClickListener,
) : DataModelListAdapterWithOptionalHeader<BannerList, ContentBannerCellBinding, News, DB, NewsEmptyBinding>(context, listener) {

    /**
     * Exposes the constructor listener so the inner holders can reach it; it is the same object
     * handed to the superclass.
     */
    val onClickListener: OnClickListener = listener

    override fun isClickable(news: News, position: Int): Boolean {
        return when (news.viewType) {
            // Web and URL-scheme rows are clickable only when they carry a URL, since opening them
            // needs one; native rows always react and NONE rows never do.
            ViewType.WEBVIEW, ViewType.URL_SCHEME -> news.url != null
            ViewType.NATIVE -> true
            ViewType.NONE -> false
        }
    }

    override val headerLayoutResourceId: Int = R.layout.content_banner_cell

    override val emptyLayoutResourceId: Int = R.layout.news_empty

    override fun createHeaderViewHolder(binding: ContentBannerCellBinding): ViewHolder {
        return HeaderViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: NewsEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, News>

    inner class HeaderViewHolder(binding: ContentBannerCellBinding) : DataModelListAdapterWithOptionalHeader<BannerList, ContentBannerCellBinding, News, DB, NewsEmptyBinding>.HeaderViewHolder(binding), BannerClickListener {
        override fun bind(bannerList: BannerList) {
            binding.bannerView.banners = bannerList.banners
            binding.bannerView.onClickListener = this
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // Wraps only the tapped banner in a one-item BannerList because onHeaderClick takes a
            // BannerList; tapping the second of three banners passes a list holding just that one.
            val dummyBannerList = BannerList(listOf(banner))
            onClickListener.onHeaderClick(dummyBannerList)
        }
    }

    inner class EmptyViewHolder(binding: NewsEmptyBinding) : DataModelListAdapter<News, DB, NewsEmptyBinding>.EmptyViewHolder(binding) {
        override fun bind() {
            // The wording comes from the page setting, so each tab can show its own empty-state
            // text.
            binding.emptyHeading.text = newsPageSetting.blankHeading
            binding.emptyMessage.text = newsPageSetting.blankMessage
        }
    }
}
