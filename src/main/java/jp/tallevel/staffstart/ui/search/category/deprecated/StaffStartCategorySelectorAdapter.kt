/*
 * Flattens a two-level category definition into rows for a list adapter. Each parent with children
 * becomes a header, then a hidden select-all row and hidden child rows. A childless parent becomes
 * a single selectable row. set builds the rows, setSelected applies an earlier selection to them,
 * and getSelectedCategories turns the current selection back into a category list. All of them,
 * and the view holders' click handlers, change the same row objects in place. Hidden rows stay in
 * the list and are drawn as empty cells, so expanding or collapsing a header only switches view
 * types.
 */
package jp.tallevel.staffstart.ui.search.category.deprecated

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchCategoryParentCellBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.staffstart.domain.model.CategoryViewModel

/**
 * The suffix is added to a parent's name to label its select-all row, and it comes from a string
 * resource by default.
 */
class StaffStartCategorySelectorAdapter(context: Context, private val itemTextSuffix: String = ResourceUtils.getString(
    R.string.staffstart_search_category_item_all_suffix)) : DataModelListAdapter<CategoryViewModel,
        StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

    override val dataLayoutResourceId = R.layout.staffstart_search_selector_cell
    override val emptyLayoutResourceId = R.layout.staffstart_just_empty

    /**
     * Replaces every row, with selection and expansion cleared. Example: parent A with children a1
     * and a2 gives four rows in this order: header A (visible), select-all "A"+suffix with A's
     * code (hidden), then a1 and a2 (hidden). A childless parent B gives one visible ParentItem
     * row whose parentCode is its own code.
     */
    fun set(def: CoordinatesSearchParam.Categories) {
        val newList: MutableList<CategoryViewModel> = mutableListOf()
        for (it in def.list) {
            if (it.childCategories.isEmpty()) {
                // child無しの場合は全選択不要
                newList.add(
                    CategoryViewModel(
                        isSelected = false, name = it.name, code = it.code, isVisible = true, parentCode = it.code,
                        childAttr = null, cellType = CategoryViewModel.CellType.ParentItem))
                continue
            }
            val childList: MutableList<CategoryViewModel> = arrayListOf()
            // The header's childAttr holds childList by reference, so the rows added below,
            // including the select-all row put at index 0, become its children.
            val parent = CategoryViewModel(isSelected = false, name = it.name, code = it.code, isVisible = true, childAttr = CategoryViewModel.ChildAttribute(
                isExpanded = false, children = childList), cellType = CategoryViewModel.CellType.ParentHeader)
            // The select-all row is a copy of the header, so both rows have the same code, and
            // code lookups in setSelected find both.
            val parentAll = parent.copy(name = it.name + "" + itemTextSuffix, isVisible = false, cellType = CategoryViewModel.CellType.ChildSelectAll, childAttr = null, parentCode = parent.code)
            for (child in it.childCategories) {
                childList.add(CategoryViewModel(isSelected = false, name = child.name, code = child.code, isVisible = false, parentCode = parent.code, childAttr = null, cellType = CategoryViewModel.CellType.ChildItem))
            }
            // Putting select-all first makes it come before its child rows in the flat list, which
            // getSelectedCategories depends on.
            childList.add(0, parentAll)
            val list = mutableListOf<CategoryViewModel>()
            list.add(parent)
            list.addAll(childList)
            newList.addAll(list)
        }
        list = newList
    }

    /**
     * Only sets flags to true and never clears one, so earlier selections stay unless
     * resetSelected runs first. It sends no change notifications itself.
     */
    fun setSelected(categories: CoordinatesSearchParam.Categories) {
        for (item in categories.list) {
            if (item.isParent) {
                // For a parent code this matches both the header and its select-all row, or else
                // the single ParentItem row, and all of them are selected.
                val parents = list.filter { l -> l.code == item.code }
                for (p in parents) {
                    p.isSelected = true
                    // Only the header has childAttr, so the group's rows, select-all included, are
                    // expanded and selected once per parent.
                    if (item.isSelectAll) {
                        p.childAttr?.isExpanded = true
                        p.childAttr?.children?.forEach {
                            it.isSelected = true
                            it.isVisible = true
                        }
                    }
                }
            } else {
                // 全選択いずれのパターンもChildをselectedにする
                val child = list.filter { l -> l.code == item.code }
                for (c in child) {
                    c.isSelected = true
                    // firstOrNull returns the header because it comes before the select-all row
                    // with the same code. Expanding the header shows the whole group, so the
                    // selected child can be seen.
                    val parent = list.firstOrNull { l -> l.code == c.parentCode }
                    parent?.childAttr?.let { p ->
                        p.isExpanded = true
                        p.children.forEach {
                            it.isVisible = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 選択されたitemを取得
     */
    fun getSelectedCategories(): CoordinatesSearchParam.Categories {
        // Walks the rows in order, and childFlg records that the current group's select-all is
        // selected, so its children are not also reported. Example: with A-all, a1 and a2
        // selected, the result is one A item with isSelectAll = true. With only a1 selected, it is
        // a1 with isParent = false.
        val categoryItems: MutableList<CoordinatesSearchParam.Categories.CategoryItem> = mutableListOf()
        var childFlg = false
        list.forEach {
            // Every parent row resets the flag, selected or not; other unselected rows neither
            // add items nor reset it.
            if (it.cellType == CategoryViewModel.CellType.ParentHeader || it.cellType == CategoryViewModel.CellType.ParentItem) childFlg = false
            if (!it.isSelected) return@forEach
            when(it.cellType) {
                // A selected header adds nothing itself, because its group is reported through the
                // select-all or child rows.
                CategoryViewModel.CellType.ParentHeader, CategoryViewModel.CellType.ParentItem -> {
                    // parent
                    if (it.cellType == CategoryViewModel.CellType.ParentItem) {
                        // parent下に子categoryがない場合
                        categoryItems.add(it.toCategoryItem())
                    }
                }
                CategoryViewModel.CellType.ChildSelectAll -> {
                    // child select all
                    childFlg = true
                    categoryItems.add(it.toCategoryItem().copy(isSelectAll = true))
                }
                CategoryViewModel.CellType.ChildItem -> {
                    // child
                    if (!childFlg) categoryItems.add(it.toCategoryItem().copy(isParent = false))
                }
                else -> {
                    // 無い
                    MGReLogger.d("incorrect item: $it")
                }
            }
        }
        return CoordinatesSearchParam.Categories(
            title = "",
            list = categoryItems
        )
    }

    /**
     * Clears only the selection, and expansion and row visibility stay as they are.
     */
    fun resetSelected() {
        list.forEachIndexed { index, categoryViewModel ->
            categoryViewModel.isSelected = false
            notifyItemChanged(index)
        }
    }

    /**
     * Counts hidden rows too, which are drawn as Gone cells.
     */
    override fun getItemCount() = list.size

    override fun append(list: List<CategoryViewModel>) {
        // Rows can only be supplied as a whole through set, because each header's children list
        // must be built together with its flat rows.
        throw IllegalAccessException("use set() instead of append()")
    }

    /**
     * childAttr is checked first, so a header is always a Parent row. Other rows switch between
     * Data and Gone as their header expands or collapses, which is why those toggles notify each
     * affected row.
     */
    override fun getItemViewType(position: Int): Int {
        val data = list[position]
        return when {
            data.childAttr != null -> {
                ViewType.Parent.ordinal
            }
            data.isVisible -> {
                ViewType.Data.ordinal
            }
            else -> {
                ViewType.Gone.ordinal
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Headers use their own cell binding, which the base adapter's create methods don't cover.
        return if (viewType == ViewType.Parent.ordinal) {
            ParentViewHolder(StaffstartSearchCategoryParentCellBinding.inflate(LayoutInflater.from(context), parent, false))
        } else if (viewType == ViewType.Data.ordinal) {
            val binding = StaffstartSearchSelectorCellBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.border.visibility = View.VISIBLE
            createDataViewHolder(binding)
        } else {
            // Gone rows get the empty layout, so hidden rows show nothing.
            createEmptyViewHolder(StaffstartJustEmptyBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ParentViewHolder is bound here, and every other holder goes to the base adapter's
        // binding.
        if (holder is ParentViewHolder) {
            holder.bind(list[position], position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    /**
     * The ordinals are the view-type integers that getItemViewType returns and onCreateViewHolder
     * compares against.
     */
    enum class ViewType {
        Parent,
        Data,
        Gone
    }

    inner class ParentViewHolder(private val binding: StaffstartSearchCategoryParentCellBinding) : ViewHolder(binding.root) {
        /**
         * A click flips the expanded flag, then shows or hides every row whose parentCode equals
         * this header's code, which covers its select-all and child rows. The header is then
         * redrawn with a payload.
         */
        fun bind(item: CategoryViewModel, position: Int) {
            binding.item = item
            binding.root.setOnClickListener {
                // 展開/解除
                item.childAttr?.let { parent ->
                    parent.isExpanded = !parent.isExpanded
                    val visibles = parent.isExpanded
                    list.forEachIndexed { index, categoryViewModel ->
                        if (categoryViewModel.parentCode != item.code) return@forEachIndexed
                        categoryViewModel.isVisible = visibles
                        notifyItemChanged(index)
                    }
                    notifyItemChanged(position, Any())
                }
            }
        }
    }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) : DataModelListAdapter<CategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: CategoryViewModel, position: Int) {
            binding.item = item
            // Indentation shows the level: parents at 0, select-all at 16dp and children at 32dp.
            val paddingUnit = DisplayUtils.convertDpToPx(16)
            if (item.isParent) {
                binding.title.setTypeface(null, Typeface.BOLD)
                binding.title.setPadding(0, 0, 0, 0)
            } else if (item.isChildSelectAll) {
                binding.title.setTypeface(null, Typeface.BOLD)
                binding.title.setPadding(paddingUnit, 0, 0, 0)
            } else if (item.isChild) {
                binding.title.setTypeface(null, Typeface.NORMAL)
                binding.title.setPadding(paddingUnit * 2, 0, 0, 0)
            }
            // The listener keeps the item and position from this bind. After toggling, the new
            // state is spread through the group.
            binding.root.setOnClickListener {
                item.toggle()
                notifyItemChanged(position, Any())
                val isSelected = item.isSelected
                //　全選択を選んだ場合は、配下を同じcategoryにし、itemを選んだ場合は、移行のCategoryに呼応
                when (item.cellType) {
                    // Copies the select-all's new state to every other row with the same
                    // parentCode. The check on its own code skips the select-all row itself.
                    CategoryViewModel.CellType.ChildSelectAll -> {
                        // child select all
                        list.forEachIndexed { index, categoryViewModel ->
                            if (categoryViewModel.parentCode != item.parentCode || categoryViewModel.code == item.code) return@forEachIndexed
                            categoryViewModel.isSelected = isSelected
                            notifyItemChanged(index)
                        }
                    }
                    CategoryViewModel.CellType.ChildItem -> {
                        // child item
                        if (item.isSelected) {
                            // 全部が選択された場合は全選択をselectedにする
                            val childItems = list.filter { it.isChild && it.parentCode == item.parentCode }
                            val allSelected = childItems.all { it.isSelected }
                            if (allSelected) {
                                list.forEachIndexed { index, categoryViewModel ->
                                    if (!categoryViewModel.isChildSelectAll || categoryViewModel.parentCode != item.parentCode || categoryViewModel.isSelected) return@forEachIndexed
                                    categoryViewModel.isSelected = true
                                    notifyItemChanged(index)
                                }
                            }
                        } else {
                            // 選択解除された場合は全選択も解除
                            list.forEachIndexed { index, categoryViewModel ->
                                if (!categoryViewModel.isChildSelectAll || categoryViewModel.parentCode != item.parentCode || !categoryViewModel.isSelected) return@forEachIndexed
                                categoryViewModel.isSelected = false
                                notifyItemChanged(index)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Holds the empty cell used for Gone rows and is made by createEmptyViewHolder.
     */
    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) : DataModelListAdapter<CategoryViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(binding)
}
