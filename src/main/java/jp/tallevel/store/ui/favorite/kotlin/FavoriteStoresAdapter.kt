/*
 * Adapts favorite store view models to cell bindings and fills a separate empty layout from the
 * EmptyMessage passed in. Each cell binds its view model and shows or hides its checkbox according
 * to the adapter-wide checkboxVisible flag. A tap on the cell's root is reported to the listener
 * with the item and its position. Partial updates carrying SelectStatePayload change only the
 * checkbox's checked state; any other payload, or none at all, rebinds the whole cell.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.content.Context
import android.view.View
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteStoreCellBinding
import jp.tallevel.core.databinding.FavoriteStoresEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.store.domain.model.FavoriteStoreViewModel

class FavoriteStoresAdapter(
    context: Context,
    listener: OnClickListener,
    private val emptyMessage: EmptyMessage
) : DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>(
    context, listener
) {
    var checkboxVisible: Boolean = false
        set(value) {
            field = value
            // Every row's checkbox visibility depends on this flag, so the whole list is refreshed
            // rather than a single row.
            notifyDataSetChanged()
        }

    override val dataLayoutResourceId = R.layout.favorite_store_cell
    override val emptyLayoutResourceId = R.layout.favorite_stores_empty

    override fun createDataViewHolder(binding: FavoriteStoreCellBinding) = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: FavoriteStoresEmptyBinding) =
        EmptyViewHolder(binding)

    inner class DataViewHolder(binding: FavoriteStoreCellBinding) :
        DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>.DataViewHolder(
            binding
        ) {
        override fun bind(favoriteStore: FavoriteStoreViewModel, position: Int) {
            binding.store = favoriteStore
            // GONE rather than INVISIBLE, so a hidden checkbox takes no space in the cell.
            binding.check.visibility = if (checkboxVisible) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { listener?.onDataClick(favoriteStore, position) }
            super.bind(favoriteStore, position)
        }

        override fun bind(item: FavoriteStoreViewModel, position: Int, payloads: MutableList<Any>) {
            // An empty payload list means a full rebind, so it falls back to the two-argument
            // bind.
            if (payloads.isEmpty()) {
                bind(item, position)
                return
            }
            // Example: with payloads [SelectStatePayload(true)] only the box is checked, but with
            // [SelectStatePayload(false), other] the box is unchecked and then the whole cell is
            // bound again.
            for (payload in payloads) {
                when (payload) {
                    is SelectStatePayload -> binding.check.isChecked = payload.isSelected
                    else -> bind(item, position)
                }
            }
        }
    }

    inner class EmptyViewHolder(binding: FavoriteStoresEmptyBinding) :
        DataModelListAdapter<FavoriteStoreViewModel, FavoriteStoreCellBinding, FavoriteStoresEmptyBinding>.EmptyViewHolder(
            binding
        ) {
        override fun bind() {
            binding.textviewTitle.text = emptyMessage.title
            binding.textviewMessage.text = emptyMessage.message
        }
    }

    /**
     * Title and message text copied into the empty layout each time it binds.
     */
    data class EmptyMessage(val title: String, val message: String)
    interface OnClickListener : DataModelListAdapter.OnClickListener<FavoriteStoreViewModel>
    /**
     * Sent as a change payload so that only the checkbox's checked state is updated.
     */
    data class SelectStatePayload(val isSelected: Boolean)
}
