/*
 * Lays out an item's labels with the cell_item_search_results_label layout, and uses
 * cell_item_just_empty when there are none. DataModelListAdapter does the inflation and the choice
 * between data and empty rows. This subclass supplies the two layout ids, wraps each binding in
 * its own holder type, and puts the label on the binding before delegating.
 */
package jp.tallevel.item.ui.searchresults

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CellItemSearchResultsLabelBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Item

/**
 * 商品のラベルを横に並べるAdapter（タップは受けない）
 */
class ItemSearchResultsLabelAdapter(context: Context) :
    DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>(context) {

    override val dataLayoutResourceId: Int = R.layout.cell_item_search_results_label
    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: CellItemSearchResultsLabelBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: CellItemSearchResultsLabelBinding) :
        DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: Item.Label, position: Int) {
            // The label is put in the layout's label variable before super.bind, so the base bind
            // works on a binding that already holds this row.
            binding.label = item
            super.bind(item, position)
        }
    }

    /**
     * Adds nothing beyond the base empty holder; it gives createEmptyViewHolder a holder of this
     * adapter's inner type.
     */
    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<Item.Label, CellItemSearchResultsLabelBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)
}
