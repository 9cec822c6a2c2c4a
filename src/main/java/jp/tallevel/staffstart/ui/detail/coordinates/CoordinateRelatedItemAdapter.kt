/*
 * Shows a coordinate's related items as list cells, with a separate layout for the empty state.
 * The base adapter inflates the two layouts named here and gets its holders from the two create
 * methods. The data holder fills the cell binding, sends clicks to the listener, loads the item
 * image, and strikes through the regular price when a sale price exists.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context
import android.graphics.Paint

import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartRelatedItemCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Item

class CoordinateRelatedItemAdapter(
    context: Context,
    listener: OnClickListener
): DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>(context, listener) {

    override val dataLayoutResourceId: Int = R.layout.staffstart_related_item_cell
    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: StaffstartRelatedItemCellBinding): DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Assigns the whole flag set instead of adding bits. A recycled cell that showed a sale item
     * therefore loses its strike-through when it is rebound to an item without a sale.
     */
    private fun setPriceTextPaint(textViewPaint: Paint, enableStrikeThrough: Boolean) {
        if (enableStrikeThrough){
            textViewPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            textViewPaint.isAntiAlias = true
        } else {
            textViewPaint.flags = Paint.ANTI_ALIAS_FLAG
            textViewPaint.isAntiAlias = true
        }
    }

    inner class DataViewHolder(
        binding: StaffstartRelatedItemCellBinding
    ): DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: Item, position: Int) {
            binding.item = item
            // The click reports the position captured when the cell was bound.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }

            MGReImageLoader
                .load(context, item.image)
                .into(binding.imageView)

            val price = item.price
            // A non-null sale price strikes through the regular price; a null one leaves it plain.
            setPriceTextPaint(binding.regularPrice.paint, price.sale != null)
            // The base bind runs last, after the item, click handler, image and paint are set.
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(
        binding: CellItemJustEmptyBinding
    ): DataModelListAdapter<Item, StaffstartRelatedItemCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)

    /**
     * Narrows the base listener to Item, so callers implement only this type.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<Item>
}
