/*
 * Gives the base list adapter the confirm cell layout and an empty-cell layout chosen by the
 * caller, and creates a holder for each. EB is the empty cell's binding type, which must match
 * that layout.
 */
package jp.tallevel.coupon.kotlin.ui.multipleuse.confirm

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CouponMultipleUseConfirmCellBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Coupon

/**
 * まとめて使うクーポンの一覧 (空の場合は [emptyLayoutId] のセルを出す)
 */
class CouponMultipleUseConfirmAdapter<EB : ViewDataBinding>(
    context: Context,
    listener: OnClickListener,
    @LayoutRes emptyLayoutId: Int
) : DataModelListAdapter<Coupon, CouponMultipleUseConfirmCellBinding, EB>(context, listener) {

    interface OnClickListener : DataModelListAdapter.OnClickListener<Coupon>

    override val dataLayoutResourceId: Int = R.layout.coupon_multiple_use_confirm_cell
    override val emptyLayoutResourceId: Int = emptyLayoutId

    override fun createDataViewHolder(binding: CouponMultipleUseConfirmCellBinding): ViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: EB): ViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(binding: CouponMultipleUseConfirmCellBinding) :
        DataModelListAdapter<Coupon, CouponMultipleUseConfirmCellBinding, EB>.DataViewHolder(binding) {
        override fun bind(item: Coupon, position: Int) {
            binding.coupon = item
            // The coupon is set on the binding before super.bind, so the base bind runs with the
            // new item already in place.
            super.bind(item, position)
        }
    }

    /**
     * Adds no behavior of its own. It gives createEmptyViewHolder a concrete inner subclass to
     * return.
     */
    inner class EmptyViewHolder(binding: EB) :
        DataModelListAdapter<Coupon, CouponMultipleUseConfirmCellBinding, EB>.EmptyViewHolder(binding)
}
