/*
 * Adapts item categories into a grid with an optional banner header and an empty-state cell, built
 * on the shared header-capable list adapter. The three layout ids tell the base adapter which cell
 * to inflate, and the create methods return this adapter's view holder for each kind of cell.
 * Banner taps and category taps are forwarded to the OnClickListener given at construction.
 * mItemSize sets the side length of each square category image.
 */
package jp.tallevel.item.ui.category

import android.content.Context

import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.databinding.CellItemCategoryGridBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemCategoryGridListAdapter(private var mItemSize: Int, context: Context, listener: OnClickListener)
    : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>(context, listener) {
    /**
     * Kept with its concrete type so the header holder can call onHeaderClick with a BannerList.
     */
    val onClickListener: OnClickListener = listener
    override val headerLayoutResourceId: Int = R.layout.banner_cell
    override val dataLayoutResourceId: Int = R.layout.cell_item_category_grid
    override val emptyLayoutResourceId: Int = R.layout.cell_item_category_empty

    /**
     * Skips all work when both the header and the list equal what is already held. Any difference
     * clears everything and appends both again, even if only one of them changed.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        if (headerData == banners && list == newList) return
        reset()
        append(banners, newList)
    }

    fun getBannerList(): BannerList? {
        return headerData
    }

    inner class HeaderViewHolder(binding: BannerCellBinding) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.HeaderViewHolder(binding), BannerClickListener {

        /**
         * On each bind the holder registers itself as the banner view's click listener, before the
         * base bind runs.
         */
        override fun bind(bannerList: BannerList) {
            binding.bannerView.banners = bannerList.banners
            binding.bannerView.onClickListener = this
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // The single tapped banner is wrapped in a one-element BannerList so it fits the
            // header click callback.
            val list = BannerList(listOf<Banner>(banner))
            onClickListener.onHeaderClick(list)
        }
    }

    override fun createHeaderViewHolder(binding: BannerCellBinding): DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return HeaderViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellItemCategoryGridBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemCategory, position: Int) {
            // The image side is the cell size minus the mini margin on both sides; for example, an
            // mItemSize of 300 and a margin of 8 px give a 284 by 284 image.
            val length = mItemSize - context.resources.getDimensionPixelSize(R.dimen.default_mini_margin) * 2

            binding.itemCategory = item
            // New ConstraintLayout params set the image to a square of that side on every bind.
            binding.mainImage.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(length, length)
            // Uses the base adapter's nullable listener, so a tap does nothing when that listener
            // is null.
            ClickEventUtils.setViewOnClickListener(binding.root) { listener?.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(binding)

    override fun createDataViewHolder(binding: CellItemCategoryGridBinding): DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding): DataModelListAdapter<ItemCategory, CellItemCategoryGridBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Narrows the base listener to banner-list headers and category data.
     */
    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
