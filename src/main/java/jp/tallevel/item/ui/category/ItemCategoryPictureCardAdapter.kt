/*
 * Shows item categories as picture cards in a list, with an optional banner header row above them
 * and an empty-state cell. Data arrives through appendIfChanged, and the base adapter creates the
 * header, data and empty holders from the three layouts. Each data cell is bound from its
 * ItemCategory and then restyled by a chain of helpers. The helpers read the single
 * CategoryPictureCardStyle fixed at construction, so every card in one adapter shares the same
 * position, colour and title settings. Helper order matters: later steps overwrite visibility and
 * constraints set by earlier ones.
 */
package jp.tallevel.item.ui.category

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import jp.tallevel.app.ui.banner.BannerClickListener
import jp.tallevel.core.R
import jp.tallevel.core.databinding.BannerCellBinding
import jp.tallevel.core.databinding.CellItemCategoryEmptyBinding
import jp.tallevel.core.databinding.CellItemCategoryPictureCardBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.Banner
import jp.tallevel.datamodel.BannerList
import jp.tallevel.datamodel.ItemCategory
import jp.tallevel.datamodel.TopCategoryLayoutSetting.CategoryPictureCardStyle
import jp.tallevel.datamodel.TopCategoryLayoutSetting.CategoryPictureCardStyle.ColorStyle
import jp.tallevel.datamodel.TopCategoryLayoutSetting.CategoryPictureCardStyle.Position

/**
 * Header data is a BannerList and row data is ItemCategory; clicks go to an OnClickListener that
 * fixes those two types.
 */
class ItemCategoryPictureCardAdapter(
    context: Context, listener: OnClickListener, private val pictureCardStyle: CategoryPictureCardStyle
) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>(
    context, listener
) {

    override val dataLayoutResourceId: Int = R.layout.cell_item_category_picture_card
    override val emptyLayoutResourceId = R.layout.cell_item_category_empty
    override val headerLayoutResourceId = R.layout.banner_cell

    /**
     * A null header and a header whose banner list is empty both count as no banner, which moves
     * the first data row to adapter position 0.
     */
    private val hasBanner: Boolean
        get() = !headerData?.banners.isNullOrEmpty()

    /**
     * Header and list are compared with ==, so unchanged content returns without touching the
     * adapter; any difference, such as the same banners with one more category, resets and
     * re-appends everything.
     */
    fun appendIfChanged(banners: BannerList?, newList: List<ItemCategory>) {
        if (headerData == banners && list == newList) return
        reset()
        append(banners, newList)
    }

    val bannerList: BannerList?
        get() = headerData

    override fun createDataViewHolder(binding: CellItemCategoryPictureCardBinding) = DataViewHolder(binding)
    override fun createEmptyViewHolder(binding: CellItemCategoryEmptyBinding) = EmptyViewHolder(binding)
    override fun createHeaderViewHolder(binding: BannerCellBinding) = HeaderViewHolder(binding)

    inner class DataViewHolder(binding: CellItemCategoryPictureCardBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.DataViewHolder(binding) {
        // executePendingBindings applies the itemCategory binding at once, so caption.text is
        // current before setTitleVisibility and setMarginBetweenTexts read it.
        override fun bind(item: ItemCategory, position: Int) {
            binding.itemCategory = item
            binding.executePendingBindings()
            ClickEventUtils.setViewOnClickListener(binding.root) {
                this@ItemCategoryPictureCardAdapter.listener?.onDataClick(item, position)
            }
            setupMarginBetweenBannerAndItems(itemView, position)
            adjustByPictureCardStyle(item, binding)
            super.bind(item, position)
        }
    }

    /**
     * Only the first data row gets the default_margin top margin: position 1 when a banner header
     * is present, position 0 otherwise; every other row is set to 0 so a recycled view drops a
     * margin it had before.
     */
    private fun setupMarginBetweenBannerAndItems(itemView: View, position: Int) {
        val targetPosition = if (hasBanner) 1 else 0
        val layoutparams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutparams.topMargin =
            if (position == targetPosition) itemView.resources.getDimension(R.dimen.default_margin).toInt()
            else 0
    }

    /**
     * setBorder runs after setTitleVisibility and replaces the border visibility it chose, and
     * setDescriptionAreaWidth runs after the alignment helpers so its width constraint is added to
     * their constraint set.
     */
    private fun adjustByPictureCardStyle(item: ItemCategory, binding: CellItemCategoryPictureCardBinding) {
        setTitleVisibility(binding)
        setThumbnailAspectRatio(item, binding)
        setBorder(item, binding)
        when (pictureCardStyle.position) {
            Position.CENTER -> alignCenter(binding)
            Position.BOTTOM_LEFT -> {
                alignBottomLeft(binding)
                setMarginBetweenTexts(binding)
            }
        }
        setTextStyle(binding)
        setGradationVisibility(binding)
        setDescriptionAreaWidth(binding)
    }

    /**
     * The constraints are cloned from the live layout so earlier settings are kept; a bias of 0.5
     * on both axes puts the description area in the middle.
     */
    private fun alignCenter(binding: CellItemCategoryPictureCardBinding) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        binding.descriptionArea.gravity = android.view.Gravity.CENTER
        constraintSet.setHorizontalBias(binding.descriptionArea.id, 0.5f)
        constraintSet.setVerticalBias(binding.descriptionArea.id, 0.5f)
        constraintSet.applyTo(binding.constraintLayout)
    }

    /**
     * A horizontal bias of 0 and a vertical bias of 1 pin the description area to the bottom-left
     * corner.
     */
    private fun alignBottomLeft(binding: CellItemCategoryPictureCardBinding) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        binding.descriptionArea.gravity = android.view.Gravity.START
        constraintSet.setHorizontalBias(binding.descriptionArea.id, 0.0f)
        constraintSet.setVerticalBias(binding.descriptionArea.id, 1.0f)
        constraintSet.applyTo(binding.constraintLayout)
    }

    /**
     * The border is visible only when the item's caption is non-null, titles are displayed and the
     * position is CENTER; in every other case it is gone.
     */
    private fun setBorder(item: ItemCategory, binding: CellItemCategoryPictureCardBinding) {
        binding.apply {
            if (item.caption == null || !pictureCardStyle.displayTitle) {
                border.visibility = View.GONE
            } else {
                when (pictureCardStyle.position) {
                    Position.CENTER -> border.visibility = View.VISIBLE
                    Position.BOTTOM_LEFT -> border.visibility = View.GONE
                }
            }
        }
    }

    private fun setTextStyle(binding: CellItemCategoryPictureCardBinding) {
        binding.apply {
            // A single colour serves the title, the caption and the border background, so all
            // three always match.
            val textColor = when (pictureCardStyle.colorStyle) {
                ColorStyle.WHITE -> Color.WHITE
                ColorStyle.BLACK -> Color.BLACK
            }
            title.setTextColor(textColor)
            border.setBackgroundColor(textColor)
            caption.setTextColor(textColor)

            when (pictureCardStyle.position) {
                Position.CENTER -> {
                    title.gravity = android.view.Gravity.CENTER_HORIZONTAL
                    caption.gravity = android.view.Gravity.CENTER_HORIZONTAL
                }
                Position.BOTTOM_LEFT -> {
                    title.gravity = android.view.Gravity.START
                    caption.gravity = android.view.Gravity.START
                }
            }

            // 白色の場合、黒色で影をつけることで画像背景明るい場合にも視認性を確保する
            when (pictureCardStyle.colorStyle) {
                ColorStyle.WHITE -> {
                    title.setShadowLayer(1f, 0.5f, 0.5f, "#80000000".toColorInt())
                    title.elevation = 2f
                    title.translationY = 2f
                    caption.setShadowLayer(1f, 0.5f, 0.5f, "#80000000".toColorInt())
                    caption.elevation = 2f
                    caption.translationY = 2f
                }
                // Zero radius, offset, elevation and translation leave dark text without the
                // shadow and lift that the white branch adds.
                ColorStyle.BLACK -> {
                    title.setShadowLayer(0f, 0f, 0f, "#00000000".toColorInt())
                    title.elevation = 0f
                    title.translationY = 0f
                    caption.setShadowLayer(0f, 0f, 0f, "#00000000".toColorInt())
                    caption.elevation = 0f
                    caption.translationY = 0f
                }
            }
        }
    }

    /**
     * With a thumbnail, the ratio is the item image's width over its height (800 by 600 gives
     * about 1.33), falling back to 4:3 when there is no image; without a thumbnail, the drawable
     * is cleared so a recycled cell does not keep the previous item's picture.
     */
    private fun setThumbnailAspectRatio(item: ItemCategory, binding: CellItemCategoryPictureCardBinding) {
        val thumbnail = item.thumbnail
        if (thumbnail != null) {
            binding.thumbnail.aspectRatio = item.image?.let {
                it.width.toFloat() / it.height
            } ?: (4f / 3f)
            MGReImageLoader.load(context, thumbnail)
                .into(binding.thumbnail as ImageView)
        } else {
            binding.thumbnail.aspectRatio = 4f / 3f
            binding.thumbnail.setImageDrawable(null)
        }
    }

    /**
     * The title follows displayTitle alone, while the caption and border also need non-blank
     * caption text; for example, displayTitle true with a blank caption shows only the title.
     */
    private fun setTitleVisibility(binding: CellItemCategoryPictureCardBinding) {
        binding.apply {
            val caption = caption.text.toString()
            val shouldDisplayCaption = pictureCardStyle.displayTitle && caption.isNotBlank()
            title.visibility = if (pictureCardStyle.displayTitle) View.VISIBLE else View.GONE
            border.isVisible = shouldDisplayCaption
            this.caption.isVisible = shouldDisplayCaption
        }
    }

    /**
     * The gradient appears only for white text at the bottom left, the one layout where light text
     * sits over the lower edge of the picture.
     */
    private fun setGradationVisibility(binding: CellItemCategoryPictureCardBinding) {
        binding.apply {
            gradationView.visibility = if (pictureCardStyle.position == Position.BOTTOM_LEFT && pictureCardStyle.colorStyle == ColorStyle.WHITE) View.VISIBLE else View.GONE
        }
    }

    /**
     * For CENTER, the description area is limited to 70% of the parent width; BOTTOM_LEFT adds no
     * width constraint here.
     */
    private fun setDescriptionAreaWidth(binding: CellItemCategoryPictureCardBinding) {
        if (pictureCardStyle.position == Position.CENTER) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.constraintLayout)
            constraintSet.constrainPercentWidth(binding.descriptionArea.id, 0.7f)
            constraintSet.applyTo(binding.constraintLayout)
        }
    }

    /**
     * A 2dp gap is put above the caption only when it has text; a blank caption leaves its
     * existing margin unchanged.
     */
    private fun setMarginBetweenTexts(binding: CellItemCategoryPictureCardBinding) {
        binding.apply {
            if (caption.text.isNotBlank()) {
                val layoutParams = caption.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DisplayUtils.convertDpToPx(2)
                caption.layoutParams = layoutParams
            }
        }
    }

    inner class EmptyViewHolder(binding: CellItemCategoryEmptyBinding) : DataModelListAdapter<ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.EmptyViewHolder(
        binding
    )

    /**
     * The holder passes the banners to the banner view and registers itself as that view's click
     * listener.
     */
    inner class HeaderViewHolder(binding: BannerCellBinding) : DataModelListAdapterWithOptionalHeader<BannerList, BannerCellBinding, ItemCategory, CellItemCategoryPictureCardBinding, CellItemCategoryEmptyBinding>.HeaderViewHolder(binding), BannerClickListener {
        override fun bind(bannerList: BannerList) {
            binding.bannerView.banners = bannerList.banners
            binding.bannerView.onClickListener = this
            super.bind(bannerList)
        }

        override fun onBannerClicked(banner: Banner) {
            // The clicked banner is wrapped in a new one-element BannerList so it can go through
            // the header-click callback, which takes the header type.
            onClickListener.onHeaderClick(BannerList(listOf(banner)))
        }
    }

    /**
     * Holds the constructor listener as a non-null value; the header holder calls it directly,
     * while the data holder goes through the base class's listener with a safe call.
     */
    val onClickListener: OnClickListener = listener

    /**
     * Fixes the base click interface to BannerList headers and ItemCategory rows.
     */
    interface OnClickListener : DataModelListAdapterWithOptionalHeader.OnClickListener<BannerList, ItemCategory>
}
