/*
 * Binds each News row of the standard content list: it sets the news on the binding, sizes the
 * main image, forwards row taps to the listener with the adapter position, and picks a media
 * badge. The image ratio comes from the page setting when it has one, otherwise from the news
 * itself, and falls back to 0f when neither exists. The first news row, counted after the banner
 * header when headerData is set, gets the default top margin and every other row gets zero, so
 * recycled views lose a margin set earlier.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup

import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.MediaType
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.aspectRatio
import jp.tallevel.datamodel.extensions.defaultThumbnailRatio
import jp.tallevel.datamodel.extensions.poster

class ContentListAdapter(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    override val listener: BaseContentListAdapter.OnClickListener,
) : BaseContentListAdapter<ContentNewsCellBinding>(context, newsPageSetting, listener) {

    override val dataLayoutResourceId: Int = R.layout.content_news_cell

    override fun createDataViewHolder(binding: ContentNewsCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    inner class DataViewHolder(binding: ContentNewsCellBinding) : DataModelListAdapter<News, ContentNewsCellBinding, NewsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(news: News, position: Int) {
            binding.news = news
            val ratio = newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio
            binding.mainImage.aspectRatio = ratio?.aspectRatio ?: 0f

            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener.onDataClick(news, position)
            }

            // Video takes precedence: a video poster with several media still shows the play icon,
            // several non-video media show the multi-image icon, and anything else hides the
            // badge.
            if (news.poster?.mediaType == MediaType.VIDEO) {
                binding.mediaIcon.visibility = View.VISIBLE
                binding.mediaIcon.setImageResource(R.drawable.ic_play_wh)
            } else if (news.media.size > 1) {
                binding.mediaIcon.visibility = View.VISIBLE
                binding.mediaIcon.setImageResource(R.drawable.ic_multiimages_wh)
            } else {
                binding.mediaIcon.visibility = View.GONE
            }

            // リストの最初に読み込み位置があるとおかしなことになるから1つ目のアイテムだったら補正
            if (position - (headerData?.let { 1 } ?: 0) == 0) {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            } else {
                (binding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }

            super.bind(news, position)
        }
    }
}
