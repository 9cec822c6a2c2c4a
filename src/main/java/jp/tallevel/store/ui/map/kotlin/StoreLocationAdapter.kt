/*
 * Shows store locations with distances in a list, through DataModelListAdapter, with one layout
 * for data cells and one for the empty state. Stable ids come from each location's id. Each data
 * holder binds the location into its cell binding, forwards taps on the cell to the listener, and
 * then defers to the base bind.
 */
package jp.tallevel.store.ui.map.kotlin

import android.content.Context
import androidx.annotation.LayoutRes
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreLocationCellBinding
import jp.tallevel.core.databinding.StoreLocationEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.StoreLocationWithDistance

class StoreLocationAdapter(context: Context, listener: OnClickListener) : DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>(context, listener) {

    @LayoutRes
    override val dataLayoutResourceId: Int = R.layout.store_location_cell

    @LayoutRes
    override val emptyLayoutResourceId: Int = R.layout.store_location_empty

    /**
     * Because stable ids are enabled, each location id must be unique in the list for item
     * animations and view reuse to match the right rows.
     */
    override fun getItemId(storeLocation: StoreLocationWithDistance, position: Int): Long {
        return storeLocation.id
    }

    init {
        setHasStableIds(true)
    }

    override fun createDataViewHolder(binding: StoreLocationCellBinding): ViewHolder {
        return this.DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StoreLocationEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<StoreLocationWithDistance>

    inner class DataViewHolder(binding: StoreLocationCellBinding) : DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>.DataViewHolder(binding) {

        override fun bind(storeLocation: StoreLocationWithDistance, position: Int) {
            binding.storeLocation = storeLocation
            // The click handler captures the position given at bind time, not the holder's current
            // adapter position.
            binding.root.setOnClickListener {
                listener?.onDataClick(storeLocation, position)
            }
            super.bind(storeLocation, position)
        }
    }

    inner class EmptyViewHolder(binding: StoreLocationEmptyBinding) : DataModelListAdapter<StoreLocationWithDistance, StoreLocationCellBinding, StoreLocationEmptyBinding>.EmptyViewHolder(binding)
}
