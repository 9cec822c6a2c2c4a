/*
 * Feeds store condition items into a sectioned list built on SectionDataListAdapter. createSection
 * maps each item to a header, and the items are grouped under those headers in the map from
 * createDataSource. Headers, items and the empty state each get their own view holder. Each holder
 * binds its model into the generated binding, forwards taps to the listener with section and
 * position, then calls the base bind.
 */
package jp.tallevel.store.ui.conditions

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellStoreConditionsBinding
import jp.tallevel.core.databinding.CellStoreConditionsEmptyBinding
import jp.tallevel.core.databinding.CellStoreConditionsSectionHeaderBinding
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.store.domain.model.StoreConditionsItem
import jp.tallevel.store.domain.model.StoreConditionsSectionHeader

class StoreConditionsAdapter(context: Context, listener: OnClickListener) : SectionDataListAdapter<StoreConditionsSectionHeader, CellStoreConditionsSectionHeaderBinding, StoreConditionsItem, CellStoreConditionsBinding, CellStoreConditionsEmptyBinding>(context, listener) {
    /**
     * These layouts must produce the binding classes named in the type arguments, because the
     * holders cast binding back to those types.
     */
    override val sectionHeaderLayoutResourceId = R.layout.cell_store_conditions_section_header
    override val dataLayoutResourceId = R.layout.cell_store_conditions
    override val emptyLayoutResourceId = R.layout.cell_store_conditions_empty

    interface OnClickListener : SectionDataListAdapter.OnClickListener<StoreConditionsSectionHeader, StoreConditionsItem>

    /**
     * A LinkedHashMap keeps sections in insertion order, so headers do not appear in hash order.
     */
    override fun createDataSource(): MutableMap<StoreConditionsSectionHeader, MutableList<StoreConditionsItem>> {
        return linkedMapOf()
    }

    override fun createSection(data: StoreConditionsItem): StoreConditionsSectionHeader {
        // Headers of the same condition type are equal, so the items of one type share a section.
        return StoreConditionsSectionHeader(data)
    }

    override fun createSectionHeaderViewHolder(binding: CellStoreConditionsSectionHeaderBinding): ViewHolder {
        return SectionHeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: CellStoreConditionsBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellStoreConditionsEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class SectionHeaderViewHolder(binding: CellStoreConditionsSectionHeaderBinding) : SectionDataListAdapter<StoreConditionsSectionHeader, CellStoreConditionsSectionHeaderBinding, StoreConditionsItem, CellStoreConditionsBinding, CellStoreConditionsEmptyBinding>.SectionHeaderViewHolder(binding) {
        override fun bind(section: StoreConditionsSectionHeader, position: Int) {
            (binding as CellStoreConditionsSectionHeaderBinding).let {
                it.sectionHeader = section

                it.root.setOnClickListener {
                    // listener may be null, and then the tap does nothing.
                    listener?.onSectionHeaderClick(section, position)
                }
            }

            // super.bind still runs, so the base holder does its own binding work after this
            // setup.
            super.bind(section, position)
        }
    }

    inner class DataViewHolder(binding: CellStoreConditionsBinding) : SectionDataListAdapter<StoreConditionsSectionHeader, CellStoreConditionsSectionHeaderBinding, StoreConditionsItem, CellStoreConditionsBinding, CellStoreConditionsEmptyBinding>.DataViewHolder(binding) {

        /**
         * The parameter named filterType is the row's StoreConditionsItem, and it is paired with
         * the header it was grouped under.
         */
        override fun bind(section: StoreConditionsSectionHeader, filterType: StoreConditionsItem, position: Int) {
            (binding as CellStoreConditionsBinding).let {
                it.filterType = filterType

                it.root.setOnClickListener {
                    // The listener gets both the section and the item, so it can tell which
                    // condition type the tapped row belongs to.
                    listener?.onDataClick(section, filterType, position)
                }
            }
            super.bind(section, filterType, position)
        }
    }

    /**
     * Adds nothing to the base empty holder. It only fixes the type arguments so
     * createEmptyViewHolder can return it.
     */
    inner class EmptyViewHolder(binding: CellStoreConditionsEmptyBinding) : SectionDataListAdapter<StoreConditionsSectionHeader, CellStoreConditionsSectionHeaderBinding, StoreConditionsItem, CellStoreConditionsBinding, CellStoreConditionsEmptyBinding>.EmptyViewHolder(binding)
}
