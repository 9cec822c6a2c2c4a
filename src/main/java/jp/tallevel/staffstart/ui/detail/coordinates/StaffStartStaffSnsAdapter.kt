/*
 * List adapter for a staff member's SNS entries. It gives DataModelListAdapter the data and empty
 * cell layouts and builds the matching view holders. Each data cell binds its Sns item, shows its
 * icon and passes clicks on the whole cell to the listener with the item and position.
 */
package jp.tallevel.staffstart.ui.detail.coordinates

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSnsCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.StaffFull

class StaffStartStaffSnsAdapter constructor(
    context: Context,
    listener: OnClickListener
) : DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, CellItemJustEmptyBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.staffstart_sns_cell
    override val emptyLayoutResourceId = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: StaffstartSnsCellBinding): DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, CellItemJustEmptyBinding>.ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, CellItemJustEmptyBinding>.ViewHolder =
        EmptyViewHolder(binding)

    inner class DataViewHolder(binding: StaffstartSnsCellBinding) :
        DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, CellItemJustEmptyBinding>.DataViewHolder(
            binding
        ) {
        override fun bind(item: StaffFull.Sns, position: Int) {
            binding.sns = item
            // The click handler is set on the cell root, so any tap in the cell reports this item
            // and its position, and a null listener ignores the tap.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }

            MGReImageLoader.load(context, item.iconImageUrl).into(binding.snsIcon)

            // super.bind is called last, after sns, the click handler and the icon load are set.
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<StaffFull.Sns, StaffstartSnsCellBinding, CellItemJustEmptyBinding>.EmptyViewHolder(
            binding
        )

    /**
     * Narrows the base click listener to Sns items, so callers implement one adapter-specific
     * type.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<StaffFull.Sns>
}
