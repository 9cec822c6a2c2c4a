/*
 * Supplies the shared list adapter with the two cell layouts and view-holder factories for a
 * history of coordinate search query params. Data cells put the param on their binding and send
 * debounced taps to the listener, and empty cells add nothing of their own.
 */
package jp.tallevel.staffstart.ui.search.coordinates

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartEmptySearchHistoryCellBinding
import jp.tallevel.core.databinding.StaffstartSearchHistoryCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.staffstart.domain.model.StaffStartCoordinatesQueryParam
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartSearchCoordinatesHistoryListAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<StaffStartCoordinatesQueryParam,
            StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.staffstart_search_history_cell

    /**
     * Layout for the empty-history cell, which createEmptyViewHolder wraps.
     */
    override val emptyLayoutResourceId = R.layout.staffstart_empty_search_history_cell

    override fun createDataViewHolder(binding: StaffstartSearchHistoryCellBinding)
            : DataViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartEmptySearchHistoryCellBinding)
            : EmptyViewHolder = EmptyViewHolder(binding)

    /**
     * Narrows the base listener to query params, so callers receive the tapped history entry and
     * its position through onDataClick.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<StaffStartCoordinatesQueryParam>

    inner class DataViewHolder(binding: StaffstartSearchHistoryCellBinding)
        : DataModelListAdapter<StaffStartCoordinatesQueryParam,
            StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.DataViewHolder(binding) {

        override fun bind(item: StaffStartCoordinatesQueryParam, position: Int) {
            // The param binding variable drives the cell's layout expressions.
            binding.param = item

            // Set again on every bind so that the lambda captures the item and position this
            // holder shows now.
            binding.root.setOnDebounceClickListener {
                // With no listener the tap does nothing.
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    /**
     * Relies entirely on the base empty holder.
     */
    inner class EmptyViewHolder(binding: StaffstartEmptySearchHistoryCellBinding)
        : DataModelListAdapter<StaffStartCoordinatesQueryParam,
            StaffstartSearchHistoryCellBinding, StaffstartEmptySearchHistoryCellBinding>.EmptyViewHolder(binding)
}
