/*
 * RecyclerView adapter for selectable rows whose selection state lives on the items themselves
 * (isSelected, toggle), not in the adapter, so reading the selection is just a filter over the
 * list. A tap toggles the item, clears the other selected rows in single-select mode, refreshes
 * the touched rows with a payload, and then notifies the optional listener.
 */
package jp.tallevel.staffstart.ui.search.selector

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartJustEmptyBinding
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.staffstart.domain.model.SelectorViewModelInterface

class StaffStartItemSelectorAdapter<SVM : SelectorViewModelInterface>(
  context: Context,
  private val isSingleSelect: Boolean = false,
  private val selectorListener: OnItemSelectorListener<SVM>? = null
) :
  DataModelListAdapter<SVM, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>(context) {

  /**
   * Called after the toggle and any single-select cleanup, with the tapped item and the position
   * it was bound at.
   */
  interface OnItemSelectorListener<SVM> {
    fun onClick(item: SVM, pos: Int)
  }

  override val dataLayoutResourceId: Int = R.layout.staffstart_search_selector_cell
  override val emptyLayoutResourceId: Int = R.layout.staffstart_just_empty

  /**
   * Result keeps list order.
   */
  fun getSelectedList(): List<SVM> {
    return list.filter { it.isSelected }
  }

  fun resetSelected() {
    list.forEachIndexed { i, svm ->
      svm.isSelected = false
      // viewHolder単位でanyPayloadをつけて変更通知する
      notifyItemChanged(i, Any())
    }
  }

  fun unselect(item: SVM) {
    // Matches by equals, so every equal element is cleared; no change is notified, so visible rows
    // keep their look until rebound.
    list.filter { it == item }.forEach { it.isSelected = false }
  }

  override fun createDataViewHolder(binding: StaffstartSearchSelectorCellBinding) = DataViewHolder(binding)

  override fun createEmptyViewHolder(binding: StaffstartJustEmptyBinding) = EmptyViewHolder(binding)

  inner class DataViewHolder(
    binding: StaffstartSearchSelectorCellBinding
  ) : DataModelListAdapter<SVM, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.DataViewHolder(
    binding
  ) {

    override fun bind(
      item: SVM,
      position: Int
    ) {
      binding.item = item
      // The position captured at bind time is the one used for notification, the exclusion check
      // and the listener call.
      binding.root.setOnClickListener {
        item.toggle()
        // viewHolder単位でanyPayloadをつけて変更通知する
        notifyItemChanged(position, Any())
        // Runs only when the tap selected the item. Example: row 2 selected, tap row 5, so row 5
        // turns on and the loop toggles row 2 off and refreshes it. Tapping an already selected
        // row just deselects it, which can leave nothing selected.
        if (isSingleSelect && item.isSelected) {
          list.forEachIndexed { i, svm ->
            if (svm.isSelected && i != position) {
              svm.toggle()
              notifyItemChanged(i, Any())
            }
          }
        }
        selectorListener?.onClick(item, position)
      }
    }
  }

  inner class EmptyViewHolder(
    binding: StaffstartJustEmptyBinding
  ) : DataModelListAdapter<SVM, StaffstartSearchSelectorCellBinding, StaffstartJustEmptyBinding>.EmptyViewHolder(
    binding
  )
}
