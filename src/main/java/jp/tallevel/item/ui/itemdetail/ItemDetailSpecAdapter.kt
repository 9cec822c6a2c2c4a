/*
 * Lists the spec rows of an item detail in the cell_item_detail_spec layout, with
 * cell_item_just_empty for the empty case. The generic DataModelListAdapter base does the
 * inflation and picks the data or empty holder. This subclass only names the two layouts, builds
 * its own holder types from the bindings, and puts each row on the binding before the base bind
 * runs.
 */
package jp.tallevel.item.ui.itemdetail

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemDetailSpecBinding
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.ItemDetail

/**
 * 商品詳細の仕様（項目名と値）の行を並べるAdapter
 */
class ItemDetailSpecAdapter(context: Context) :
    DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>(context) {

    override val dataLayoutResourceId: Int = R.layout.cell_item_detail_spec
    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createDataViewHolder(binding: CellItemDetailSpecBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: CellItemDetailSpecBinding) :
        DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: ItemDetail.Spec.SpecItem, position: Int) {
            // The row is set as the layout's spec variable before super.bind, so the binding
            // already holds this row when the base bind runs.
            binding.spec = item
            super.bind(item, position)
        }
    }

    /**
     * Adds nothing to the base empty holder, so createEmptyViewHolder can return a holder of this
     * adapter's own inner type.
     */
    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        DataModelListAdapter<ItemDetail.Spec.SpecItem, CellItemDetailSpecBinding, CellItemJustEmptyBinding>.EmptyViewHolder(binding)
}
