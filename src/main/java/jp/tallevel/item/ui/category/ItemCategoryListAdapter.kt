/*
 * Adapts item categories into a list with an optional banner header and an empty-state cell, built
 * on the shared header-capable list adapter. The layout ids choose which cells are inflated, and
 * the create methods return this adapter's holder for each kind of cell. Banner taps and category
 * taps go to the OnClickListener passed in. Margins are set during bind, so recycled cells have
 * them recomputed every time.
 */
package jp.tallevel.item.ui.category

import android.content.Context
import android.view.ViewGroup

import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory

class ItemCategoryListAdapter(context: Context, listener: OnClickListener) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>(context, listener) {
    /**
     * Concrete listener reference, used by both the header holder and the data holder.
     */
    val onClickListener: OnClickListener = listener
    override val headerLayoutResourceId: Int = R.layout.banner_cell
    override val dataLayoutResourceId: Int = R.layout.cell_item_category
    override val emptyLayoutResourceId: Int = R.layout.cell_item_category_empty

    /**
     * An equal header and an equal list mean nothing has changed. Otherwise the adapter is reset
     * and both are appended again.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        if (headerData == banners && list == newList) return
        reset()
        append(banners, newList)
    }

    fun getBannerList(): BannerList? {
        return headerData
    }

    inner class HeaderViewHolder(binding: BannerCellBinding) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.HeaderViewHolder(binding), BannerClickListener {

        override fun bind(bannerList: BannerList) {
            binding.bannerView.banners = bannerList.banners
            binding.bannerView.onClickListener = this
            // The header gets a bottom margin of default_margin on each bind; the cast fails if
            // its layout params are not margin params.
            val padding = itemView.resources.getDimension(R.dimen.default_margin).toInt()
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = padding
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // The tapped banner is passed on alone as a one-element BannerList.
            val list = BannerList(listOf<Banner>(banner))
            onClickListener.onHeaderClick(list)
        }
    }

    override fun createHeaderViewHolder(binding: BannerCellBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return HeaderViewHolder(binding)
    }

    inner class DataViewHolder(binding: CellItemCategoryBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {

        override fun bind(item: ItemCategory, position: Int) {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Set on every bind, including 0 for other positions, because holders are reused and a
            // margin left over from position 0 would otherwise remain.
            layoutParams.topMargin = if (position == 0) itemView.resources.getDimension(R.dimen.default_margin).toInt() else 0
            binding.itemCategory = item
            // Unlike the base listener, this field is non-null, so every tap reaches onDataClick
            // with the item and its position.
            ClickEventUtils.setViewOnClickListener(binding.root) { onClickListener.onDataClick(item, position) }
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(binding)

    override fun createDataViewHolder(binding: CellItemCategoryBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding): DataModelListAdapter<ItemCategory, CellItemCategoryBinding, CellItemCategoryEmptyBinding>.ViewHolder {
        return EmptyViewHolder(binding)
    }

    /**
     * Fixes the base listener's types to BannerList headers and ItemCategory data.
     */
    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
