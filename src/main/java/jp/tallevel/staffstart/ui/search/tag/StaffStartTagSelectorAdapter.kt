/*
 * Lists tags as cells that are either clickable rows or rows with a delete button, chosen once for
 * the whole adapter by isDelete. New lists arrive through set, which diffs them against the
 * current list with DiffCallback and dispatches only the resulting inserts, removals and moves.
 * Each click reports the tag and its bound position to the listener.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartTagSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Tag

class StaffStartTagSelectorAdapter(
    context: Context,
    private val isDelete: Boolean,
    listener: OnClickListener
) : DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>(
    context,
    listener
) {

    override val dataLayoutResourceId = R.layout.staffstart_tag_selector_cell
    override val emptyLayoutResourceId = R.layout.staffstart_just_empty

    init {
        // Marks the adapter as loaded from the start.
        state = LoadingState.LOADED
    }

    fun set(tags: List<Tag>) {
        // The diff is computed against the old list before it is replaced and dispatched after, so
        // the notified changes match the list the adapter now returns; toList copies tags, so
        // later changes to the caller's list do not reach the adapter.
        val result = DiffUtil.calculateDiff(
            DiffCallback(
                list,
                tags
            )
        )
        list = tags.toList()
        result.dispatchUpdatesTo(this)
    }

    override fun createDataViewHolder(binding: StaffstartTagSelectorCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: StaffstartTagSelectorCellBinding) :
        DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(
            binding
        ) {

        override fun bind(item: Tag, position: Int) {
            binding.apply {
                this.item = item
                delete.isVisible = isDelete
                // In delete mode only the delete button reacts to clicks and the container
                // background is cleared; otherwise the whole row is the click target.
                val target = if (isDelete) delete else root
                target.setOnClickListener { listener?.onDataClick(item, position) }
                if (isDelete) {
                    container.background = null
                }
            }
        }
    }


    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<Tag, StaffstartTagSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(
            binding
        )

    private class DiffCallback(
        private val oldList: List<Tag>,
        private val newList: List<Tag>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Both checks use the same equality, so a tag that compares equal counts as unchanged, and
         * one that differs is seen as a removal plus an insertion, never as an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Tag>
}
