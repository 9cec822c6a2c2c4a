/*
 * Binds condition items to list rows, giving the DataModelListAdapter base separate layouts for
 * data rows and for the empty row. Each data row gets its item through data binding. Only rows
 * whose item reports isData() are made clickable, and they pass the item and its position to the
 * listener. A partial bind with a SelectStatePayload updates just the row's check box, so a toggle
 * does not rebind the whole row.
 */
package jp.tallevel.store.ui.conditions.select

import android.content.Context
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellStoreConditionsSelectBinding
import jp.tallevel.core.databinding.CellStoreConditionsSelectEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.store.domain.model.StoreConditionsSelectItem

/**
 * 条件選択Adapter
 */
class StoreConditionsSelectAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<StoreConditionsSelectItem, CellStoreConditionsSelectBinding, CellStoreConditionsSelectEmptyBinding>(
        context, listener
    ) {

    /**
     * イベントリスナー
     */
    interface OnClickListener :
        DataModelListAdapter.OnClickListener<StoreConditionsSelectItem>

    override val dataLayoutResourceId = R.layout.cell_store_conditions_select
    override val emptyLayoutResourceId = R.layout.cell_store_conditions_select_empty

    override fun createDataViewHolder(binding: CellStoreConditionsSelectBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellStoreConditionsSelectEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class DataViewHolder internal constructor(binding: CellStoreConditionsSelectBinding) :
        DataModelListAdapter<StoreConditionsSelectItem, CellStoreConditionsSelectBinding, CellStoreConditionsSelectEmptyBinding>.DataViewHolder(binding) {
        /**
         * The item is set on the binding before the click state is chosen, and the base bind runs
         * after both.
         */
        override fun bind(item: StoreConditionsSelectItem, position: Int) {
            (binding as? CellStoreConditionsSelectBinding)?.let {
                it.item = item
                // A row whose isData() is false is left neither clickable nor focusable, so it
                // never reaches onDataClick.
                if (item.isData()) {
                    it.root.setOnClickListener { listener?.onDataClick(item, position) }
                    it.root.isClickable = true
                    it.root.isFocusable = true
                } else {
                    it.root.isClickable = false
                    it.root.isFocusable = false
                }
            }

            super.bind(item, position)
        }

        override fun bind(
            item: StoreConditionsSelectItem,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // An empty payload list means a full rebind was requested, as in RecyclerView's
            // partial-bind convention.
            if (payloads.isEmpty()) {
                bind(item, position)
                return
            }

            for (payload in payloads) {
                (binding as? CellStoreConditionsSelectBinding)?.let {
                    // Only SelectStatePayload takes the check-box-only path. Any other payload
                    // falls back to a full bind, once for each such payload.
                    if (payload is SelectStatePayload) {
                        it.check.isChecked = payload.isSelected
                    } else {
                        bind(item, position)
                    }
                }
            }
        }
    }

    inner class EmptyViewHolder internal constructor(binding: CellStoreConditionsSelectEmptyBinding) :
        DataModelListAdapter<StoreConditionsSelectItem, CellStoreConditionsSelectBinding, CellStoreConditionsSelectEmptyBinding>.EmptyViewHolder(binding) {
        override fun bind() {}
    }

    /**
     * Carries a row's new selection state to the payload bind.
     */
    data class SelectStatePayload(val isSelected: Boolean)
}
