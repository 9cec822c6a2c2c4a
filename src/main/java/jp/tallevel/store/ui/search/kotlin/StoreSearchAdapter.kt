/*
 * Shows store search results as a sectioned list by plugging store-specific layouts, view holders
 * and a section key into SectionDataListAdapter. Each location produces its own
 * StoreSearchSectionHeader, and those headers key a mutable map of location lists. The view
 * holders bind those values to data-binding layouts and forward taps to the OnClickListener given
 * at construction.
 */
package jp.tallevel.store.ui.search.kotlin

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreSearchCellBinding
import jp.tallevel.core.databinding.StoreSearchEmptyBinding
import jp.tallevel.core.databinding.StoreSearchSectionHeaderBinding
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.datamodel.StoreLocationWithoutDistance
import jp.tallevel.store.domain.model.StoreSearchSectionHeader

class StoreSearchAdapter(context: Context, listener: OnClickListener) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>(context, listener) {

    override val sectionHeaderLayoutResourceId: Int = R.layout.store_search_section_header
    override val dataLayoutResourceId: Int = R.layout.store_search_cell
    override val emptyLayoutResourceId: Int = R.layout.store_search_empty

    override fun createSectionHeaderViewHolder(binding: StoreSearchSectionHeaderBinding): ViewHolder {
        return SectionHeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: StoreSearchCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StoreSearchEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Returns a fresh map on each call; mutableMapOf keeps insertion order, so iterating it yields
     * sections in the order their keys were first inserted.
     */
    override fun createDataSource(): MutableMap<StoreSearchSectionHeader, MutableList<StoreLocationWithoutDistance>> {
        return mutableMapOf<StoreSearchSectionHeader, MutableList<StoreLocationWithoutDistance>>()
    }

    /**
     * Locations share a section only when the headers built from them are equal as map keys.
     */
    override fun createSection(data: StoreLocationWithoutDistance): StoreSearchSectionHeader {
        return StoreSearchSectionHeader(data)
    }

    /**
     * The store id is the stable item id and the position is ignored, so two entries for the same
     * store get the same id.
     */
    override fun getItemId(storeLocation: StoreLocationWithoutDistance, position: Int): Long {
        return storeLocation.id
    }

    interface OnClickListener : SectionDataListAdapter.OnClickListener<StoreSearchSectionHeader, StoreLocationWithoutDistance>

    inner class DataViewHolder(binding: StoreSearchCellBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.DataViewHolder(binding) {
        override fun bind(section: StoreSearchSectionHeader, storeLocation: StoreLocationWithoutDistance, position: Int) {
            // The click listener is set on every bind so that a recycled row reports the location
            // and position it now shows; with no listener, taps do nothing.
            binding.storeLocation = storeLocation
            binding.root.setOnClickListener {
                listener?.onDataClick(section, storeLocation, position)
            }
            super.bind(section, storeLocation, position)
        }
    }

    inner class SectionHeaderViewHolder(binding: StoreSearchSectionHeaderBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.SectionHeaderViewHolder(binding) {
        override fun bind(section: StoreSearchSectionHeader, position: Int) {
            // Rebinds the same way as data rows, but reports the header instead of a location.
            binding.sectionHeader = section
            binding.root.setOnClickListener {
                listener?.onSectionHeaderClick(section, position)
            }
            super.bind(section, position)
        }
    }

    /**
     * The empty state adds no binding beyond what the base holder provides.
     */
    inner class EmptyViewHolder(binding: StoreSearchEmptyBinding) : SectionDataListAdapter<StoreSearchSectionHeader, StoreSearchSectionHeaderBinding, StoreLocationWithoutDistance, StoreSearchCellBinding, StoreSearchEmptyBinding>.EmptyViewHolder(binding)
}
