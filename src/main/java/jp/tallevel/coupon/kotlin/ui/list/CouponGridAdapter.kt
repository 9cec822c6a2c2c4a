/*
 * Binds coupons into grid cells and shows a configurable empty cell when there are none. Each data
 * holder mirrors view model state (favorite and multiple use) through LiveData tied to
 * lifecycleOwner, and removes the observers of its previous bind before adding new ones. A change
 * from the shared favorite LiveData replaces the matching coupon in the list and refreshes that
 * row unless loading is set. When the change is for the coupon tapped last, it goes to
 * favoriteChangeListener. A layout listener widens the dashed separator so that its dash pattern
 * ends on a solid segment.
 */
package jp.tallevel.coupon.kotlin.ui.list

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBinding
import jp.tallevel.core.databinding.GridCouponCellBinding
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.coupon.kotlin.ui.CouponViewModel
import jp.tallevel.datamodel.Coupon
import jp.tallevel.datamodel.CouponSetting
import jp.tallevel.util.setOnDebounceClickListener

/**
 * couponSetting defaults to the app configuration in shared preferences, and is null when any step
 * of that chain is missing.
 */
class CouponGridAdapter<EB : ViewDataBinding>(
    context: Context,
    listener: OnClickListener,
    emptyLayoutId: Int,
    var lifecycleOwner: LifecycleOwner,
    private val viewModel: CouponViewModel,
    private val blankSetting: CouponSetting.Blank.Label?,
    private val couponSetting: CouponSetting? =
        SharedPreferencesManager.getInstance().appConfigurations?.contentsSetting?.coupon,
    private val favoriteChangeListener: OnFavoriteChangeListener? = null,
) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>(context, listener) {
    interface OnClickListener : DataModelListAdapter.OnClickListener<Coupon>
    interface OnFavoriteChangeListener {
        fun onChangeFavorite(coupon: Coupon)
    }

    override val dataLayoutResourceId = R.layout.grid_coupon_cell

    override val emptyLayoutResourceId = emptyLayoutId

    override fun createDataViewHolder(binding: GridCouponCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: EB): ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * While true, updateCoupon ignores favorite changes, so the list is not rewritten during a
     * load.
     */
    private var isLoading = false

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    /**
     * This is null until the first measured layout. It is shared by all holders, so
     * adjustDashedLine runs only when the outcome of the width test differs from the last stored
     * one.
     */
    private var shouldLineBreak: Boolean? = null

    /**
     * Layouts with zero width are skipped. The threshold is the cell width minus the dashed-line
     * margins; for example, with 160 and 16, a width of 144 or more stores true.
     */
    private fun DashedLineLayoutListener(viewHolder: DataViewHolder): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            if (viewHolder.binding.dashedLine.width <= 0) {
                return@OnGlobalLayoutListener
            }

            if (shouldLineBreak != (viewHolder.binding.dashedLine.width >= context.resources.getDimensionPixelSize(R.dimen.coupon_cell_width) - context.resources.getDimensionPixelSize(R.dimen.coupon_dashed_line_margins))) {
                shouldLineBreak =
                    viewHolder.binding.dashedLine.width >= context.resources.getDimensionPixelSize(R.dimen.coupon_cell_width) - context.resources.getDimensionPixelSize(
                        R.dimen.coupon_dashed_line_margins
                    )
                viewHolder.adjustDashedLine()
            }
        }
    }

    inner class DataViewHolder(binding: GridCouponCellBinding) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>.DataViewHolder(binding) {
        init {
            setupViews()
        }

        private fun setupViews() {
            binding.dashedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.imageView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // round only the top corners of the image
                    val radius = context.resources.getDimension(R.dimen.coupon_image_corner_radius)
                    // Extending the rect below the view by the radius pushes the bottom rounded
                    // corners out of the clip. For example, a height of 200 and a radius of 8 give
                    // a rect bottom of 208.
                    outline.setRoundRect(0, 0, view.width, (view.height + radius).toInt(), radius)
                }
            }
            binding.dashedLine.viewTreeObserver.addOnGlobalLayoutListener(DashedLineLayoutListener(this))
        }

        fun adjustDashedLine() {
            val solidWidth = context.resources.getDimensionPixelSize(R.dimen.coupon_dashed_line_solid)
            val intervalWidth =
                solidWidth + context.resources.getDimensionPixelSize(R.dimen.coupon_dashed_line_blank)

            // A line no wider than one solid-plus-blank period is left alone.
            if (binding.dashedLine.width <= intervalWidth) {
                return
            }
            // widen the line so that the dash pattern ends on a solid segment
            val margin = (intervalWidth - binding.dashedLine.width % intervalWidth + solidWidth) % intervalWidth
            binding.dashedLine.layoutParams.width = binding.dashedLine.width + margin
            // Shifting left by half the added width keeps the line centred where it was.
            binding.dashedLine.translationX = -margin / 2f // swing dash location
            binding.dashedLine.requestLayout()
        }

        /** Removers of the observers that this holder's last bind added; the next bind runs them, so observers do not pile up. */
        private val observed = mutableListOf<() -> Unit>()

        /**
         * Registers the observer and records its remover, so the next bind can detach it.
         */
        private fun <T> LiveData<T>.observeWhileBound(observer: Observer<T>) {
            observe(lifecycleOwner, observer)
            observed += { removeObserver(observer) }
        }

        private fun updateCoupon(coupon: Coupon) {
            if (isLoading) return

            // Nothing happens when no list item has this userCouponId or when the stored coupon
            // already equals the new one.
            val existCoupon = list.find { it.id == coupon.userCouponId }?.copy() ?: return

            if (existCoupon == coupon.copy()) {
                return
            }

            val position = list.indexOfFirst { it.id == coupon.userCouponId }
            // The list is reassigned rather than mutated, and every item with this id gets the new
            // coupon.
            list = list.map { if (it.id == coupon.userCouponId) coupon else it }

            if (position < 0) return

            // If notifyItemChanged throws, the exception is logged and the call is retried through
            // a post on the cell's root view.
            runCatching { notifyItemChanged(position, null) }
                .exceptionOrNull()
                ?.let {
                    MGReLogger.d(it)
                    try {
                        binding.root.post { notifyItemChanged(position, null) }
                    } catch (ex: IllegalStateException) {
                        MGReLogger.w(ex)
                    }
                }
        }

        override fun bind(item: Coupon, position: Int) {
            observed.forEach { it() }
            observed.clear()

            binding.root.setOnDebounceClickListener {
                listener?.onDataClick(item, position)
            }

            binding.favButton.apply {
                isSelected = viewModel.isFavorited(item)
                setOnClickListener {
                    viewModel.onTapFavorite(item)
                    // This remembers the tap in the adapter-wide field, so the next change with
                    // the same id reaches favoriteChangeListener.
                    tappedCoupon = item
                }
            }
            binding.multipleUseButton.apply {
                text = viewModel.getMultipleButtonText(item)
                isSelected = viewModel.isSelectedToBeMultiplyUsed(item)
                // The button is disabled when the coupon has no multiple data or its use flag is
                // false.
                isEnabled = item.multiple?.use ?: false
                setOnClickListener {
                    viewModel.onTapMultipleUse(item)
                }
            }

            binding.ribbonDone.visibility = View.INVISIBLE

            viewModel.getFavoriteState(item).observeWhileBound(Observer {
                // Only updates for the coupon that the holder shows are taken.
                val id = binding.coupon?.userCouponId
                val updateId = it.id
                if (id == null || id != updateId) return@Observer
                // The previous state is read before it is overwritten, so the animation plays only
                // on a change from false to true.
                val isSelected = binding.favButton.isSelected
                binding.favButton.isSelected = it.state
                if (!isSelected && it.state) {
                    // play the favorite animation when newly favorited
                    val animation = AnimationUtils.loadAnimation(context, R.anim.coupon_favorite_anim)
                    binding.favButton.startAnimation(animation)
                }
            })
            viewModel.getMultipleUseState(item).observeWhileBound(Observer {
                val id = binding.coupon?.userCouponId
                val updateId = it.id
                if (id == null || id != updateId) return@Observer

                // Text and enabled state come from the item captured at bind time; only the
                // selection follows it.state.
                binding.multipleUseButton.text = viewModel.getMultipleButtonText(item)
                binding.multipleUseButton.isSelected = it.state
                binding.multipleUseButton.isEnabled = item.multiple?.use ?: false
            })

            // Each holder observes the shared LiveData once, for the coupon it shows now.
            viewModel.changeFavoriteCouponLiveData.observeWhileBound(Observer {
                if (it == null) {
                    return@Observer
                }
                // Every bound holder receives the same change, so updateCoupon runs once per
                // holder. After the first run the list already holds the new coupon, and the other
                // holders return early.
                updateCoupon(it)

                // The field is cleared, so other holders that see the same change do not report it
                // again.
                if (tappedCoupon?.id == it.id) {
                    tappedCoupon = null
                    favoriteChangeListener?.onChangeFavorite(it)
                }
            })

            binding.coupon = item
            binding.couponSetting = couponSetting

            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: EB) : DataModelListAdapter<Coupon, GridCouponCellBinding, EB>.EmptyViewHolder(binding) {
        override fun bind() {
            // The heading and message are set only for the active-coupon empty layout; other empty
            // bindings keep their inflated content. A null blankSetting sets both texts to null.
            val emptyBinding = binding
            if (emptyBinding is CellCouponActiveEmptyMessageBinding) {
                emptyBinding.heading.text = blankSetting?.heading
                emptyBinding.message.text = blankSetting?.message
            }
        }
    }

    /**
     * Shared by every holder, so a later tap in another cell replaces it.
     */
    private var tappedCoupon: Coupon? = null
}
