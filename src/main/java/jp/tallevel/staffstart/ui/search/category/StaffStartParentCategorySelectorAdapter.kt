/*
 * Renders the parent category list for the coordinate search, where a row whose code matches the
 * selected category also shows a summary of that category's chosen children. The selection lives
 * in one adapter field that each row reads while it is bound, so the field must be set before
 * items are appended. Each row click hands the item and its position to the listener. The empty
 * state uses its own layout and view holder.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartParentCategoryCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

class StaffStartParentCategorySelectorAdapter(
    context: Context, listener: OnClickListener
) : DataModelListAdapter<CoordinatesSearchParam.Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>(
    context, listener
) {
    override val dataLayoutResourceId = R.layout.staffstart_parent_category_cell
    override val emptyLayoutResourceId = R.layout.staffstart_just_empty
    /**
     * Rows are compared with it by code, not by identity; changing it alone does not redraw rows
     * already bound.
     */
    var selectedCategory: CoordinatesSearchParam.Categories.CategoryItem? = null

    override fun createDataViewHolder(binding: StaffstartParentCategoryCellBinding): ViewHolder = DataViewHolder(binding)

    inner class DataViewHolder(binding: StaffstartParentCategoryCellBinding) : DataModelListAdapter<CoordinatesSearchParam.Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: CoordinatesSearchParam.Categories.CategoryItem, position: Int) {
            binding.title.text = item.name
            val selected = selectedCategory
            // Only the row whose code equals the selection's code gets the summary, e.g. selection
            // code "10" highlights only the item with code "10".
            if (selected != null && item.code == selected.code) {
                binding.selectedList.apply {
                    visibility = View.VISIBLE
                }
                // If the whole category is chosen, the text is its name plus the all-suffix
                // string; otherwise the child names are joined, so children "A" and "B" give "A,
                // B" and no children give empty text.
                val listText = if (selected.isSelectAll) {
                    "${selected.name}${context.getString(R.string.staffstart_search_category_item_all_suffix)}"
                } else selected.childCategories.joinToString(", ") { it.name }
                binding.selectedList.text = context.getString(R.string.staffstart_search_category_selected_list, listText)
            } else {
                // Clearing and hiding here keeps a recycled holder from showing the summary of a
                // row it bound earlier.
                binding.selectedList.text = ""
                binding.selectedList.apply {
                    visibility = View.GONE
                }
            }
            // A new click listener is set on each bind so the captured item and position match the
            // current row; the call is skipped when the listener is null.
            binding.root.setOnClickListener { listener?.onDataClick(item, position) }
        }
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<CoordinatesSearchParam.Categories.CategoryItem, StaffstartParentCategoryCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<CoordinatesSearchParam.Categories.CategoryItem>
}
