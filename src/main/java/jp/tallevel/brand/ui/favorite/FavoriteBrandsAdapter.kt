/*
 * Binds favorite brand models into list cells, with a separate empty-state layout whose binding
 * does nothing. Each cell puts its model on the binding and forwards taps to the listener with the
 * item and its position. Partial rebinds can carry a SelectStatePayload, which only updates the
 * check box instead of rebinding the whole cell.
 */
package jp.tallevel.brand.ui.favorite

import android.content.Context
import jp.tallevel.brand.domain.model.FavoriteBrandViewModel
import jp.tallevel.core.R
import jp.tallevel.core.databinding.FavoriteBrandCellBinding
import jp.tallevel.core.databinding.FavoriteBrandsEmptyBinding
import jp.tallevel.core.ui.DataModelListAdapter

class FavoriteBrandsAdapter(context: Context, listener: OnClickListener)
    : DataModelListAdapter<FavoriteBrandViewModel, FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>(context, listener){

    override val dataLayoutResourceId: Int = R.layout.favorite_brand_cell

    override val emptyLayoutResourceId: Int = R.layout.favorite_brands_empty

    override fun createDataViewHolder(binding: FavoriteBrandCellBinding) = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: FavoriteBrandsEmptyBinding) = EmptyViewHolder(binding)

    interface OnClickListener : DataModelListAdapter.OnClickListener<FavoriteBrandViewModel>

    inner class DataViewHolder( binding:FavoriteBrandCellBinding)
        :DataModelListAdapter<FavoriteBrandViewModel,FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>.DataViewHolder(binding) {

        override fun bind(favoriteBrand: FavoriteBrandViewModel, position: Int) {
            binding.brand = favoriteBrand
            // The listener is read when the tap happens, through a safe call, so a null listener
            // turns taps into no-ops.
            binding.root.setOnClickListener { listener?.onDataClick(favoriteBrand, position) }
            super.bind(favoriteBrand, position)
        }

        // With no payloads a full bind runs. Otherwise payloads are handled in order, and each one
        // that is not a SelectStatePayload triggers a full bind, so a list of several such
        // payloads binds more than once.
        override fun bind(item: FavoriteBrandViewModel, position: Int, payloads: MutableList<Any>) {
            if(payloads.isEmpty()){
                bind(item, position)
                return
            }
            for (payload in payloads){
                when(payload){
                    is SelectStatePayload -> binding.check.isChecked = payload.isSelected
                    else -> bind(item, position)
                }

            }
        }

    }

    inner class EmptyViewHolder( binding: FavoriteBrandsEmptyBinding)
        :DataModelListAdapter<FavoriteBrandViewModel,FavoriteBrandCellBinding, FavoriteBrandsEmptyBinding>.EmptyViewHolder(binding) {
        override fun bind() {}

    }

    data class SelectStatePayload(val isSelected:Boolean)
}
