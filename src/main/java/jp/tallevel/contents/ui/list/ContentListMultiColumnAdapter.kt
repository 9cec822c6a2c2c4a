/*
 * Binds news cells for a multi-column list. Each DataViewHolder fills its cell from a News item
 * and picks the media badge, image background, brand line and title height. It then sets the cell
 * margins from its column index so the gaps split evenly across a row. MultiColumnSetting supplies
 * the column count, margin and grid flag. The fragment gives the grid layout manager the same
 * numColumns. Taps go to the listener passed in by the fragment.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.MediaType
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.extensions.poster

class ContentListMultiColumnAdapter(
    context: Context,
    private val setting: MultiColumnSetting,
    private val newsPageSetting: NewsPageSetting,

    listener: BaseContentListAdapter.OnClickListener,
) : BaseContentListAdapter<ContentNewsCellMultiColumnBinding>(context, newsPageSetting, listener) {

    override val listener: BaseContentListAdapter.OnClickListener = listener

    override val dataLayoutResourceId = R.layout.content_news_cell_multi_column

    override fun createDataViewHolder(binding: ContentNewsCellMultiColumnBinding) = DataViewHolder(binding)

    inner class DataViewHolder(binding: ContentNewsCellMultiColumnBinding)
        : DataModelListAdapter<News, ContentNewsCellMultiColumnBinding, NewsEmptyBinding>.DataViewHolder(binding) {

        override fun bind(news: News, position: Int) = with(binding) {
            binding.news = news

            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener.onDataClick(news, position)
            }

            newLabel.isInvisible = !news.isNew

            // The ratio is applied only when its height is positive, which avoids dividing by
            // zero; a 16 by 9 ratio gives 16 / 9.0, about 1.78.
            newsPageSetting.thumbnailRatio?.takeIf { it.height > 0 }?.also {
                mainImage.setAspectRatio(it.width / it.height.toFloat())
            }

            when {
                // A video poster takes precedence, so a video with several media still shows the
                // play icon; the badge is removed from layout only when neither case holds.
                news.poster?.mediaType == MediaType.VIDEO -> {
                    mediaIcon.isVisible = true
                    mediaIcon.setImageResource(R.drawable.ic_play_wh)
                }
                news.media.size > 1 -> {
                    mediaIcon.isVisible = true
                    mediaIcon.setImageResource(R.drawable.ic_multiimages_wh)
                }
                else -> {
                    mediaIcon.isGone = true
                }
            }


            // An item without media shows the placeholder drawable on a transparent background
            // (colour 0); otherwise the app background colour sits behind the image.
            if (news.media.isEmpty()) {
                mainImage.setBackgroundColor(0)
                mainImage.setImageResource(R.drawable.noimage)
            } else {
                mainImage.setBackgroundColor(ResourceUtils.getColor(R.color.app_view_background_color))
            }

            contentItem.isGone = setting.isGridDesign

            // The brand line shows only outside grid design and with a non-empty brand name. The
            // title then shrinks to two lines with its matching top margin; otherwise it takes
            // three lines. If the title's layoutParams are not MarginLayoutParams, the line count
            // still changes but no margin is set.
            if (!setting.isGridDesign && !news.brand?.name.isNullOrEmpty()) {
                brandName.isVisible = true
                (title.layoutParams as? MarginLayoutParams).also {
                    title.setLines(2)
                    it?.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.multi_column_title_2line_margin_top)
                }
            } else {
                brandName.isGone = true
                (title.layoutParams as? MarginLayoutParams).also {
                    title.setLines(3)
                    it?.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.multi_column_title_3line_margin_top)
                }
            }

            // padding is the item's index among news cells, with the header row left out when
            // headerData is set; columnCount is its column within the row and rowCount is the
            // number of columns. With a header and two columns, position 4 gives padding 3 and
            // column 1.
            val padding = position - (if (headerData != null) 1 else 0)
            val rowCount = setting.numColumns
            val columnCount = padding % rowCount
            val margin = setting.marginPx

            binding.root.layoutParams.also {
                val params = it as MarginLayoutParams
                // Cells in the first row get the default top margin. All others get half the
                // margin, which adds to the half bottom margin of the row above to make one full
                // gap.
                params.topMargin = if (padding < rowCount) VERTICAL_TOP_MARGIN else margin/2
                params.bottomMargin = margin/2

                // Split the horizontal margin between the columns of a row
                if (setting.isGridDesign) {
                    // Integer arithmetic runs left to right, as (columnCount * margin) / rowCount.
                    // With margin 16 and two columns, column 0 gets left 0 and right 8, and column
                    // 1 gets left 8 and right 0, so inner gaps total 16 and the outer edges get
                    // none.
                    params.leftMargin = columnCount * margin/rowCount
                    params.rightMargin = margin - (columnCount + 1) * margin/rowCount
                } else {
                    // The non-grid branch adds an outer margin: with margin 16 and two columns,
                    // column 0 gets left 16 and right 8, and column 1 gets left 8 and right 16.
                    params.leftMargin = margin - columnCount * margin/rowCount
                    params.rightMargin = (columnCount + 1) * margin/rowCount
                }
            }

            // The base bind runs only after every view and margin above has been set for this
            // item.
            super.bind(news, position)
        }
    }

    companion object {
        /**
         * Read once, when the companion object is first initialised, and reused for every cell.
         */
        private val VERTICAL_TOP_MARGIN = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
    }
}
