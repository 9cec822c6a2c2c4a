/*
 * Backs a checkable list for one parent category. set() builds a leading "all" row for the parent,
 * then one row per child, and can re-check an earlier selection. getSelectedCategories() turns the
 * checked rows back into a copy of the parent category. Tapping a row keeps the "all" row and the
 * child rows in step. The selection lives only in each row model's isSelected flag, which the
 * click handler, restoreChecked and resetSelected change before notifying that row.
 */
package jp.tallevel.staffstart.ui.search.category

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.ChildCategoryViewModel

class StaffStartChildCategorySelectorAdapter(context: Context) :
        DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

    /**
     * Parent category from the last set() call; while it is null, getSelectedCategories() returns
     * null.
     */
    private var category: CoordinatesSearchParam.Categories.CategoryItem? = null

    override val dataLayoutResourceId: Int = R.layout.staffstart_search_selector_cell

    override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

    /**
     * Starts loaded because rows arrive all at once through set(), never through append().
     */
    init {
        state = LoadingState.LOADED
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Rows must be replaced as a whole so the leading "all" row always matches its parent;
     * appending always throws.
     */
    override fun append(list: List<ChildCategoryViewModel>) =
            throw IllegalAccessException("use set() instead of append()")

    fun set(category: CoordinatesSearchParam.Categories.CategoryItem, restore: CoordinatesSearchParam.Categories.CategoryItem?) {
        this.category = category
        list = listOf(ChildCategoryViewModel(item = category, isSelectAll = true))     // 「すべて」の選択肢
                .plus(category.childCategories.map { ChildCategoryViewModel(item = it) })

        // Restoring runs after the list is replaced, so it marks the new row models.
        restoreChecked(restore)
    }

    private fun restoreChecked(restore: CoordinatesSearchParam.Categories.CategoryItem?) {
        if (restore == null) return
        // A saved selection for a different parent is ignored, leaving every row unchecked.
        if (restore.code != category?.code) return
        if (restore.isSelectAll) {
            list.forEachIndexed { index, model -> model.isSelected = true; notifyItemChanged(index, Any()) }
            return
        }

        // Rows are matched by equality against the saved children, so a saved child that is no
        // longer offered checks nothing.
        list.forEachIndexed { index, model ->
            if (restore.childCategories.contains(model.item)) {
                model.isSelected = true; notifyItemChanged(index, Any())
            }
        }
    }

    fun getSelectedCategories(): CoordinatesSearchParam.Categories.CategoryItem? {
        val parentCategory = category ?: return null

        if (list.any { it.isSelected }.not()) return null

        // Example: with children A, B and C and only A and C checked, the result holds children
        // [A, C] and isSelectAll false. When "all" is checked, the children list is empty and
        // isSelectAll is true.
        val selectAll = list.firstOrNull { it.isSelectAll }
        if (selectAll != null && selectAll.isSelected) {
            // 「すべて」が選択されている場合
            return parentCategory.copy(childCategories = listOf(), isSelectAll = true)
        }

        return parentCategory.copy(
                childCategories = list.filterNot { it.isSelectAll }.filter { it.isSelected }.map { it.item },
                isSelectAll = false
        )
    }

    fun resetSelected() {
        list.forEachIndexed { index, model ->
            model.isSelected = false
            notifyItemChanged(index, Any())
        }
    }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) : DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: ChildCategoryViewModel, position: Int) {
            binding.item = item
            binding.border.visibility = View.VISIBLE

            binding.root.setOnClickListener {
                item.toggle()
                notifyItemChanged(position, Any())

                val isSelected = item.isSelected
                if (item.isSelectAll) {
                    // 「すべて」の状態を他の選択肢に反映する
                    list.forEachIndexed { i, model ->
                        if (model.isSelectAll) return@forEachIndexed
                        // Only rows whose state differs are changed and redrawn.
                        if (model.isSelected != isSelected) {
                            list[i].isSelected = isSelected
                            notifyItemChanged(i, Any())
                        }
                    }
                } else {
                    // 他の選択肢がすべて選択されているかを「すべて」に反映する
                    val isSelectedAll = list.filterNot { it.isSelectAll }.all { it.isSelected }
                    // Example: with three children and two checked, checking the third leaves
                    // every child checked, so the "all" row becomes checked. Unchecking any child
                    // clears it again.
                    list.forEachIndexed { i, model ->
                        if (model.isSelectAll.not()) return@forEachIndexed
                        if (model.isSelected != isSelectedAll) {
                            model.isSelected = isSelectedAll
                            notifyItemChanged(i, Any())
                        }
                    }
                }
            }

            // The "all" row sits flush, while child rows are indented by 16dp converted to pixels.
            val marginStart = if (item.isSelectAll) 0 else DisplayUtils.convertDpToPx(16)
            binding.title.setPadding(marginStart, 0, 0, 0)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<ChildCategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)
}
