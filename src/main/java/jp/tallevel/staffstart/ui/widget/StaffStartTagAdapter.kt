/*
 * Shows Tag items in a list, with a separate layout for the empty state. Each data row binds its
 * Tag to the cell layout and reports debounced clicks, together with the item and its position, to
 * the listener passed to the base adapter.
 */
package jp.tallevel.staffstart.ui.widget

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartTagCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartTagAdapter(
    context: Context,
    listener: OnClickListener,
) : DataModelListAdapter<Tag, StaffstartTagCellBinding, StaffstartJustEmptyBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.staffstart_tag_cell
    override val emptyLayoutResourceId = R.layout.staffstart_just_empty

    override fun createDataViewHolder(binding: StaffstartTagCellBinding): DataModelListAdapter<Tag, StaffstartTagCellBinding, StaffstartJustEmptyBinding>.ViewHolder = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): DataModelListAdapter<Tag, StaffstartTagCellBinding, StaffstartJustEmptyBinding>.ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: StaffstartTagCellBinding) : DataModelListAdapter<Tag, StaffstartTagCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: Tag, position: Int) {
            binding.tag = item
            // A null listener makes the click a no-op. The click handler is set before the base
            // class bind runs.
            binding.root.setOnDebounceClickListener { listener?.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<Tag, StaffstartTagCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    /**
     * Declared as a fun interface so that callers can pass a lambda as the click listener.
     */
    fun interface OnClickListener : jp.tallevel.core.ui.DataModelListAdapter.OnClickListener<Tag>
}
