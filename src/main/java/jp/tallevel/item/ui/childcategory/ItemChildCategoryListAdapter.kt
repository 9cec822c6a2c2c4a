/*
 * Adapter for the child category list with an optional banner header. The generic base class
 * chooses header, data or empty cells from the three layout ids. The adapter keeps the header
 * holder it creates so that release() can free that holder's banner view. Header banners are shown
 * only when showBanner is true, which defaults to a boolean resource. A banner tap goes to the
 * listener's onHeaderClick and a category row tap to onDataClick.
 */
package jp.tallevel.item.ui.childcategory

import android.content.Context
import android.view.ViewGroup
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemChildCategoryBinding
import jp.tallevel.core.databinding.CellItemChildCategoryEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemChildCategoryListAdapter(
    context: Context,
    listener: OnClickListener
) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>(context, listener) {

    override val headerLayoutResourceId: Int = R.layout.banner_cell
    override val dataLayoutResourceId: Int = R.layout.cell_item_child_category
    override val emptyLayoutResourceId: Int = R.layout.cell_item_child_category_empty

    /**
     * Holds only the most recently created header holder, because each createHeaderViewHolder call
     * overwrites it.
     */
    private var headerViewHolder: HeaderViewHolder? = null
    val onClickListener = listener
    /**
     * It is read in bind, so a change takes effect the next time the header is bound.
     */
    var showBanner = ResourceUtils.getBoolean(R.bool.item_banner_show_descendants)

    /**
     * Does nothing if no header holder has been created yet. Clearing the field stops the adapter
     * from referencing the released view.
     */
    fun release() {
        (headerViewHolder?.binding as? BannerCellBinding)?.bannerView?.release()
        headerViewHolder = null
    }

    override fun createHeaderViewHolder(binding: BannerCellBinding) = HeaderViewHolder(binding).also {
        headerViewHolder = it
    }

    override fun createDataViewHolder(binding: CellItemChildCategoryBinding) = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: CellItemChildCategoryEmptyBinding) = EmptyViewHolder(binding)

    inner class HeaderViewHolder(binding: BannerCellBinding) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.HeaderViewHolder(binding), BannerClickListener {

        override fun bind(bannerList: BannerList) {
            // When showBanner is false, the header cell is still bound but gets an empty banner
            // list.
            binding.bannerView.banners = if (showBanner) bannerList.banners else emptyList()
            binding.bannerView.onClickListener = this

            // getDimension returns pixels, and toInt truncates, so 16.5 becomes 16. The cast below
            // throws unless the parent supplies MarginLayoutParams.
            val margin = itemView.resources.getDimension(R.dimen.default_margin).toInt()
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.topMargin = 0
                it.bottomMargin = margin
            }
            // Called last, after the banners, click target and margins are set.
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // Wraps only the tapped banner in a new BannerList, so the listener sees that single
            // banner.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }
    }

    inner class DataViewHolder(binding: CellItemChildCategoryBinding) : DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.DataViewHolder(binding) {
        override fun bind(item: ItemCategory, position: Int) {
            binding.itemCategory = item
            ClickEventUtils.setViewOnClickListener(binding.root) {
                // Uses the outer adapter's nullable listener, so taps are ignored when it is null.
                // The bound position is passed as given.
                this@ItemChildCategoryListAdapter.listener?.onDataClick(item, position)
            }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemChildCategoryEmptyBinding) : DataModelListAdapter<ItemCategory, CellItemChildCategoryBinding, CellItemChildCategoryEmptyBinding>.EmptyViewHolder(binding)

    /**
     * Fixes the base listener's type parameters to banner headers and category rows.
     */
    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
