/*
 * Turns Coupon items into list rows through the DataModelListAdapter base, which chooses between a
 * data layout and an empty-state layout. Data rows always use coupon_cell, while the caller
 * supplies the empty layout, and that layout's binding type is EB. Data rows bind the coupon and
 * forward taps, and empty rows take their text from the optional blank label.
 */
package jp.tallevel.coupon.kotlin.ui.list

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBinding
import jp.tallevel.core.databinding.CouponCellBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponSetting

class CouponListAdapter<EB : ViewDataBinding> @JvmOverloads constructor(
    context: Context,
    listener: OnClickListener,
    @LayoutRes emptyLayoutId: Int,
    private val blank: CouponSetting.Blank.Label? = null,
) : jp.tallevel.core.ui.DataModelListAdapter<Coupon, CouponCellBinding, EB>(context, listener) {
    @LayoutRes
    override val dataLayoutResourceId: Int = R.layout.coupon_cell
    @LayoutRes
    override val emptyLayoutResourceId: Int = emptyLayoutId

    override fun createDataViewHolder(binding: CouponCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: EB): ViewHolder {
        return EmptyViewHolder(binding)
    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Coupon>

    inner class DataViewHolder(binding: CouponCellBinding) : jp.tallevel.core.ui.DataModelListAdapter<Coupon, CouponCellBinding, EB>.DataViewHolder(binding) {
        override fun bind(item: Coupon, position: Int) {
            binding.coupon = item
            // A tap anywhere on the row reports both the coupon and its adapter position; listener
            // is nullable, so with no listener set the tap does nothing.
            ClickEventUtils.setViewOnClickListener(binding.root) {
                listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: EB) : jp.tallevel.core.ui.DataModelListAdapter<Coupon, CouponCellBinding, EB>.EmptyViewHolder(binding) {
        override fun bind() {
            // Only the inactive empty-message layout has heading and message fields to fill, so
            // any other empty binding is left as inflated, and a null blank sets both texts to
            // null.
            when(binding) {
                is CellCouponInactiveEmptyMessageBinding -> {
                    binding.heading.text = blank?.heading
                    binding.message.text = blank?.message
                }
            }
        }
    }
}
