/*
 * Feeds a sectioned RecyclerView list of store prefectures through the generic
 * SectionDataListAdapter, which uses the layouts and view-holder factories supplied here. Every
 * prefecture gets the same section label, so the list shows one header followed by all items, with
 * a separate empty-state layout. Each data row binds its prefecture to the cell layout and
 * forwards taps, with section and position, to the listener given at construction.
 */
package jp.tallevel.store.ui.search

import android.content.Context

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StoreAreaCellBinding
import jp.tallevel.core.databinding.StoreAreaEmptyBinding
import jp.tallevel.core.databinding.StoreAreaListHeaderBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.datamodel.StorePrefecture

class StoreAreaListAdapter(
        context: Context,
        listener: StoreAreaListAdapter.OnClickListener
) : SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>(context, listener) {

    override val sectionHeaderLayoutResourceId: Int = R.layout.store_area_list_header

    override val dataLayoutResourceId: Int = R.layout.store_area_cell

    override val emptyLayoutResourceId: Int = R.layout.store_area_empty

    override fun createSectionHeaderViewHolder(binding: StoreAreaListHeaderBinding): SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.ViewHolder {
        return SectionHeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: StoreAreaCellBinding): SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StoreAreaEmptyBinding): SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }
    /**
     * Backing store maps a section label to the prefectures in it; because createSection gives
     * every prefecture the same label, all items share one key.
     */
    override fun createDataSource(): MutableMap<String, MutableList<StorePrefecture>> {
        return HashMap<String, MutableList<StorePrefecture>>()
    }

    /**
     * The item id is the prefecture code converted to Long, not the position, so the same
     * prefecture keeps its id across reloads.
     */
    override fun getItemId(storePrefecture: StorePrefecture, position: Int): Long {
        return storePrefecture.code.toLong()
    }

    /**
     * Ignores the prefecture and returns one fixed resource string, which becomes the single
     * header for the whole list.
     */
    override fun createSection(storePrefecture: StorePrefecture): String {
        return ResourceUtils.getString(R.string.store_search_content_01)
    }

    inner class SectionHeaderViewHolder(binding: StoreAreaListHeaderBinding) : SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.SectionHeaderViewHolder(binding)

    inner class DataViewHolder(binding: StoreAreaCellBinding) : SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.DataViewHolder(binding) {
        /**
         * Sets the binding and the click handler before the base class finishes binding; the click
         * reports the values captured at this bind, so a recycled holder reports its newest item.
         */
        override fun bind(section: String, storePrefecture: StorePrefecture, position: Int) {
            binding.storePrefecture = storePrefecture
            binding.root.setOnClickListener {
                listener?.onDataClick(section, storePrefecture, position)
            }
            super.bind(section, storePrefecture, position)
        }
    }

    inner class EmptyViewHolder(binding: StoreAreaEmptyBinding) : SectionDataListAdapter<String, StoreAreaListHeaderBinding, StorePrefecture, StoreAreaCellBinding, StoreAreaEmptyBinding>.EmptyViewHolder(binding)

    interface OnClickListener: SectionDataListAdapter.OnClickListener<String, StorePrefecture>
}
