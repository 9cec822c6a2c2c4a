/*
 * Shows StoreListItem rows in a list, relying on the DataModelListAdapter base to choose between a
 * data cell layout and an empty-state cell layout. The base asks for view holders through the two
 * factory overrides. Each data holder puts its item into the cell binding and reports a row click
 * to the supplied listener, with the item and its position.
 */
package jp.tallevel.store.ui.map.kotlin.storelist

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellStoreListBinding
import jp.tallevel.core.databinding.CellStoreListEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter

/**
 * 店舗一覧画面のAdapter
 * @constructor
 * @param context コンテキスト
 * @param listener クリックイベントなどのリスナ
 */
class StoreListAdapter(context: Context,
                       listener: StoreListAdapter.OnClickListener)
    : DataModelListAdapter<StoreListItem, CellStoreListBinding, CellStoreListEmptyBinding>(context, listener) {
    override val dataLayoutResourceId = R.layout.cell_store_list
    override val emptyLayoutResourceId = R.layout.cell_store_list_empty

    /**
     * EmptyViewHolderを生成する
     * @param binding CellStoreListEmptyBinding
     * @return EmptyViewHolder
     */
    override fun createEmptyViewHolder(binding: CellStoreListEmptyBinding): DataModelListAdapter<StoreListItem, CellStoreListBinding, CellStoreListEmptyBinding>.ViewHolder = EmptyViewHolder(binding)

    /**
     * DataViewHolderを生成する
     * @param binding CellStoreListBinding
     * @return DataViewHolder
     */
    override fun createDataViewHolder(binding: CellStoreListBinding): DataModelListAdapter<StoreListItem, CellStoreListBinding, CellStoreListEmptyBinding>.ViewHolder = DataViewHolder(binding)

    /**
     * Narrows the base listener to StoreListItem, so callers implement onDataClick with the
     * concrete item type.
     */
    interface OnClickListener : DataModelListAdapter.OnClickListener<StoreListItem>

    /**
     * DataViewHolder
     * @constructor
     * @param binding CellStoreListBinding
     */
    inner class DataViewHolder(binding: CellStoreListBinding) : DataModelListAdapter<StoreListItem, CellStoreListBinding, CellStoreListEmptyBinding>.DataViewHolder(binding) {
        /**
         * Dataを設定する
         * @param item StoreListItem
         * @param position 位置
         */
        override fun bind(item: StoreListItem, position: Int) {
            binding.storeLocation = item
            // The click listener is set again on every bind, so a recycled row reports the item it
            // shows now, not one it showed before.
            binding.root.setOnClickListener {
                // The listener is read through a safe call, so a row click does nothing when the
                // base holds no listener.
                listener?.onDataClick(item, position)
            }
            // The super call comes after the binding and listener are set, so any work the base
            // does on bind sees the new item already in place.
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellStoreListEmptyBinding) : DataModelListAdapter<StoreListItem, CellStoreListBinding, CellStoreListEmptyBinding>.EmptyViewHolder(binding)
}
