/*
 * Binds ItemSummary rows into grid cells for the search results list and supplies a separate
 * empty-cell layout to DataModelListAdapter. createDataViewHolder checks the thumbnail ratio
 * resources and fixes each cell's image aspect ratio once. DataViewHolder.bind then restyles the
 * cell for each item it shows. Because holders are recycled, bind sets each visual property it
 * touches in both branches, so no such property carries over from a previous item.
 */
package jp.tallevel.item.ui.searchresults

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CellItemSearchResultsGridBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.ItemSummary

class ItemSearchResultsGridListAdapter(
    val colSpan: Int,
    context: Context,
    listener: OnClickListener
) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>(context, listener) {
    companion object {
        /**
         * Upper bounds for the thumbnail ratio integer resources; createDataViewHolder rejects
         * values below 1 or above these limits by throwing IllegalArgumentException.
         */
        private const val MAX_THUMBNAIL_HORIZONTAL_RATIO = 5
        private const val MAX_THUMBNAIL_VERTICAL_RATIO = 6
    }

    override val dataLayoutResourceId = R.layout.cell_item_search_results_grid
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty

    inner class DataViewHolder(binding: CellItemSearchResultsGridBinding) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        /**
         * With colSpan 2, positions 0 and 1 get the default_mini_margin top margin and position 2
         * onward gets 0; the explicit 0 clears a margin left over from a first-row binding.
         */
        override fun bind(item: ItemSummary, position: Int) {
            // Only cells in the first row get a top margin
            (itemView.layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = if (position in 0 until colSpan) {
                    itemView.resources.getDimension(R.dimen.default_mini_margin).toInt()
                } else {
                    0
                }

            binding.item = item
            // Without a thumbnail the noimage drawable is set, replacing the drawable the recycled
            // view held.
            if (item.thumbnail != null) {
                MGReImageLoader.load(context, item.thumbnail).into(binding.mainImage)
            } else {
                binding.mainImage.setImageResource(R.drawable.noimage)
            }
            // The sub text shows only when the item_display_subtext flag is true and the text is
            // non-empty; otherwise the empty margin view takes its place, so exactly one of the
            // two is visible.
            val enableSubText = context.resources.getBoolean(R.bool.item_display_subtext)
                    && !TextUtils.isEmpty(item.subText)
            binding.subText.visibility = if (enableSubText) View.VISIBLE else View.GONE
            binding.subTextEmptyMargin.visibility = if (enableSubText) View.GONE else View.VISIBLE
            val sale = item.price?.sale
            // A non-empty sale value shows the price in the sale colour and bold; a null price or
            // sale falls back to the normal colour and weight.
            if (!TextUtils.isEmpty(sale)) {
                binding.price.setTextColor(
                    ContextCompat.getColor(context, R.color.item_sale_price_color)
                )
                binding.price.setTypeface(null, Typeface.BOLD)
            } else {
                binding.price.setTextColor(
                    ContextCompat.getColor(context, R.color.app_text_color)
                )
                binding.price.setTypeface(null, Typeface.NORMAL)
            }
            // A new label adapter on each bind means append starts from an empty list, so the
            // previous item's labels are not carried over.
            val adapter = ItemSearchResultsLabelAdapter(context)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter.append(item.labels)
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    override fun createDataViewHolder(binding: CellItemSearchResultsGridBinding): ViewHolder {
        val horizontalRatio = run {
            val ratio = ResourceUtils.getInteger(R.integer.item_search_result_thumbnail_horizontal_ratio)
            if (ratio <= 0 || ratio > MAX_THUMBNAIL_HORIZONTAL_RATIO) {
                throw IllegalArgumentException("invalid horizontal ratio")
            }
            ratio
        }

        val verticalRatio = run {
            val ratio = ResourceUtils.getInteger(R.integer.item_search_result_thumbnail_vertical_ratio)
            if (ratio <= 0 || ratio > MAX_THUMBNAIL_VERTICAL_RATIO) {
                throw IllegalArgumentException("invalid vertical ratio")
            }
            ratio
        }

        // For example, horizontal 3 and vertical 4 give 3f / 4 = 0.75; the Float numerator keeps
        // the division from truncating.
        binding.mainImage.aspectRatio = horizontalRatio.toFloat() / verticalRatio

        return DataViewHolder(binding)
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) : DataModelListAdapter<ItemSummary, CellItemSearchResultsGridBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Narrows the base listener to ItemSummary; ItemSearchResultsFragment implements it and
     * receives onDataClick.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<ItemSummary>
}
