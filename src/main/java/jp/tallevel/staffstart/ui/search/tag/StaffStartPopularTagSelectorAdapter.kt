/*
 * Shows a list of tag view models in which each tag appears either as a clickable cell or, once
 * marked selected, as an empty cell. Selection lives in each item's isSelected flag.
 * getItemViewType turns that flag into one of two view types, and onCreateViewHolder and
 * onBindViewHolder route each type to the empty holder or to the base data path. show and hide
 * flip the flag for one tag and notify the changed positions. Item ids come from a private list of
 * tags seen so far, so a tag keeps its id while the list around it moves.
 */
package jp.tallevel.staffstart.ui.search.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.staffstart.domain.model.CoordinatesTagViewModel

class StaffStartPopularTagSelectorAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(
        context,
        listener
    ) {

    /**
     * The ordinals are the view type values: Visible is 0 and Gone is 1.
     */
    enum class ViewType {
        Visible, Gone
    }

    override val dataLayoutResourceId = R.layout.staffstart_search_selector_cell
    override val emptyLayoutResourceId = R.layout.staffstart_just_empty

    init {
        // Indexに対してほかのアイテムは動くが、同じITEMが来る場合はIndexが変わらないようにする
        setHasStableIds(true)
    }

    /**
     * Tags in the order getItemId first saw them; entries are never removed, so a tag's index here
     * serves as its lasting id.
     */
    private val dataSet: MutableList<Tag> = mutableListOf()
    override fun getItemId(position: Int): Long {
        // Example: a first list [A, B] gives ids 0 and 1; if the list later becomes [B, C, A], B
        // stays 1, C gets 2 and A stays 0. An empty list or an out-of-range position gives NO_ID.
        if (list.isNotEmpty() && position in 0 until list.size) {
            val tag = list[position].tag
            if (dataSet.contains(tag).not()) {
                dataSet.add(tag)
            }
            return dataSet.indexOf(tag).toLong()
        }
        return RecyclerView.NO_ID
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position].isSelected) {
            // 選択済みのタグは空セルとして表示する
            ViewType.Gone.ordinal
        } else {
            ViewType.Visible.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Gone cells are inflated here directly instead of through the base class, so selected
        // tags get the empty layout.
        return if (viewType == ViewType.Gone.ordinal) {
            val binding =
                StaffstartJustEmptyBinding.inflate(LayoutInflater.from(context), parent, false)
            EmptyViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Empty holders are bound without an item and skip the base binding.
        if (holder is EmptyViewHolder) {
            return holder.bind()
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Only the flags change here; no position is notified, so cells keep their current view type
     * until they are rebound.
     */
    fun resetSelectedAll() {
        list.forEach {
            it.isSelected = false
        }
    }

    val selectedList: List<CoordinatesTagViewModel>
        get() = list.filter { it.isSelected }

    fun show(tag: Tag) {
        showTag(tag, true)
    }

    fun hide(tag: Tag) {
        showTag(tag, false)
    }

    /**
     * With show true, a selected item goes back to unselected and visible; with show false, an
     * unselected item becomes selected and turns into an empty cell. Items already in the target
     * state are skipped, so a repeated call notifies nothing. Every item whose tag equals the
     * argument is changed, not only the first.
     */
    private fun showTag(tag: Tag, show: Boolean) {
        list.forEachIndexed { index, item ->
            if (item.tag == tag && item.isSelected == show) {
                item.isSelected = show.not()
                notifyItemChanged(index, Object())
            }
        }
    }

    override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder(binding: StaffstartSearchSelectorCellBinding) :
        DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(
            binding
        ) {

        override fun bind(
            item: CoordinatesTagViewModel,
            position: Int
        ) {
            val isSelected = item.isSelected
            binding.apply {
                this.item = item
                // The check mark never shows in this list, and a selected item hides both its
                // border and its whole row.
                check.isGone = true
                border.isVisible = isSelected.not()
                root.isVisible = isSelected.not()
                root.setOnClickListener {
                    listener?.onDataClick(item, position)
                }
            }
        }
    }

    inner class EmptyViewHolder(binding: StaffstartJustEmptyBinding) :
        DataModelListAdapter<CoordinatesTagViewModel, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(
            binding
        )

    interface OnClickListener : DataModelListAdapter.OnClickListener<CoordinatesTagViewModel>
}
