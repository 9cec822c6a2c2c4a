/*
 * Binds News items into list cells on top of DataModelListAdapter, using news_cell for data rows
 * and news_empty for the empty state. Each data cell sets the news on its binding, sends taps to
 * the listener with the item and its position, and either shows the first media image or hides the
 * image view.
 */
package jp.tallevel.contents.ui.news.kotlin

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.NewsCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.ViewType

class NewsListAdapter(context: Context, listener: NewsListAdapter.OnClickListener)
    : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>(context, listener)
{
    override val dataLayoutResourceId: Int = R.layout.news_cell

    override val emptyLayoutResourceId: Int = R.layout.news_empty

    /**
     * Items whose viewType is NONE are not clickable.
     */
    override fun isClickable(news: News, position: Int): Boolean = news.viewType != ViewType.NONE

    override fun createDataViewHolder(binding: NewsCellBinding): DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: NewsEmptyBinding): DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: NewsCellBinding) : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.DataViewHolder(binding) {
        override fun bind(news: News, position: Int) {
            binding.news = news
            // The position passed to the listener is the one given to bind. If no listener is set,
            // the tap is ignored.
            binding.root.setOnClickListener { view -> listener?.onDataClick(news, position) }
            // Only the first media entry is shown; an empty media list hides the image.
            val media = news.media.firstOrNull()
            if (media != null) {
                // Both branches set the visibility explicitly, because a recycled holder may still
                // carry the visibility from its previous item.
                binding.newsImage.visibility = View.VISIBLE
                MGReImageLoader.load(context, media.file).into(binding.newsImage)
            } else {
                // GONE leaves no empty space where the image would have been.
                binding.newsImage.visibility = View.GONE
            }
            // The base bind runs after the cell-specific setup above.
            super.bind(news, position)
        }
    }

    inner class EmptyViewHolder(binding: NewsEmptyBinding) : DataModelListAdapter<News, NewsCellBinding, NewsEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<News>
}
