/*
 * Binds News items into picture-card list cells and restyles each cell from the item's
 * PictureCardStyle. The view holder's bind loads the poster or a placeholder and sizes the image.
 * It sends taps on both the cell and its button to the listener's onDataClick and sets the first
 * data row's top margin. It then calls adjustByPictureCardStyle, which sets the title and button
 * biases through a ConstraintSet, then applies title text style, button look, gradient visibility
 * and button top margin, in that order.
 */
package jp.tallevel.contents.ui.list

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import jp.tallevel.contents.NewsPageSetting
import jp.tallevel.core.R
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBinding
import jp.tallevel.core.databinding.NewsEmptyBinding
import jp.tallevel.core.toolkit.DisplayUtils
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.News
import jp.tallevel.datamodel.PictureCardStyle
import jp.tallevel.datamodel.extensions.aspectRatio
import jp.tallevel.datamodel.extensions.defaultThumbnailRatio
import jp.tallevel.datamodel.extensions.poster
import jp.tallevel.util.setOnDebounceClickListener

/**
 * Inflates content_news_picture_card_cell for each data row; newsPageSetting supplies a thumbnail
 * ratio that takes precedence over each item's default ratio.
 */
class ContentListPictureCardAdapter(
    context: Context,
    private val newsPageSetting: NewsPageSetting,
    override val listener: BaseContentListAdapter.OnClickListener,
) : BaseContentListAdapter<ContentNewsPictureCardCellBinding>(context, newsPageSetting, listener) {

    /**
     * Title sizes are applied in sp units; NO_IMAGE_ASPECT_RATIO is the fallback when an item has
     * a poster but neither the page setting nor the item gives a thumbnail ratio.
     */
    companion object {
        private const val TITLE_TEXTSIZE_CENTER = 16
        private const val TITLE_TEXTSIZE_BOTTOM_LEFT = 16
        private const val NO_IMAGE_ASPECT_RATIO = 0.75f
    }

    private fun adjustByPictureCardStyle(
        binding: ContentNewsPictureCardCellBinding,
        news: News,
    ) {
        // Items without a style return here, so the cell keeps whatever bias, colors and
        // visibility the layout or the item it last showed left on it.
        val pictureCardStyle = news.pictureCardStyle ?: return

        when (pictureCardStyle.position) {
            PictureCardStyle.Position.CENTER -> {
                alignCenter(binding)
            }
            PictureCardStyle.Position.BOTTOM_LEFT -> {
                alignBottomLeft(binding)
            }
        }

        setTitleStyle(pictureCardStyle, binding)
        setButtonStyle(pictureCardStyle, binding)
        setLayoutGradient(pictureCardStyle, binding)
        adjustMargins(pictureCardStyle, binding)
    }

    /**
     * Cloning copies the current constraints, so only the biases change; 0.5 puts title and button
     * midway between their anchors, and bias has an effect only on an axis where the view is
     * constrained on both sides.
     */
    private fun alignCenter(binding: ContentNewsPictureCardCellBinding) {
        val set = ConstraintSet()
        set.clone(binding.constraintLayout)
        set.setHorizontalBias(binding.title.id, 0.5f)
        set.setVerticalBias(binding.title.id, 0.5f)
        set.setHorizontalBias(binding.button.id, 0.5f)
        set.setVerticalBias(binding.button.id, 0.5f)
        set.applyTo(binding.constraintLayout)
    }

    /**
     * Horizontal bias 0 and vertical bias 1 push title and button to the start and bottom of their
     * constrained span.
     */
    private fun alignBottomLeft(binding: ContentNewsPictureCardCellBinding) {
        val set = ConstraintSet()
        set.clone(binding.constraintLayout)
        set.setHorizontalBias(binding.title.id, 0.0f)
        set.setVerticalBias(binding.title.id, 1.0f)
        set.setHorizontalBias(binding.button.id, 0.0f)
        set.setVerticalBias(binding.button.id, 1.0f)
        set.applyTo(binding.constraintLayout)
    }

    private fun setTitleStyle(
        style: PictureCardStyle,
        binding: ContentNewsPictureCardCellBinding,
    ) {
        binding.title.apply {
            when (style.position) {
                PictureCardStyle.Position.CENTER,
                PictureCardStyle.Position.BOTTOM_LEFT,
                -> {
                    // Both positions share this branch and the inner checks pick the values, e.g.
                    // CENTER gives 16sp with CENTER_HORIZONTAL gravity, BOTTOM_LEFT 16sp with
                    // START.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        if (style.position == PictureCardStyle.Position.CENTER) {
                            TITLE_TEXTSIZE_CENTER
                        } else {
                            TITLE_TEXTSIZE_BOTTOM_LEFT
                        }.toFloat(),
                    )
                    gravity = when (style.position) {
                        PictureCardStyle.Position.CENTER -> Gravity.CENTER_HORIZONTAL
                        PictureCardStyle.Position.BOTTOM_LEFT -> Gravity.START
                    }
                    setTextColor(
                        when (style.colorStyle) {
                            PictureCardStyle.ColorStyle.WHITE -> Color.WHITE
                            PictureCardStyle.ColorStyle.BLACK -> Color.BLACK
                        },
                    )
                    // WHITE sets a shadow layer of radius 1 and offsets 0.5 plus elevation and
                    // translationY of 2 pixels; BLACK sets all three to zero so a reused title
                    // view does not keep them.
                    when (style.colorStyle) {
                        PictureCardStyle.ColorStyle.WHITE -> {
                            setShadowLayer(1f, .5f, .5f, "#80000000".toColorInt())
                            elevation = 2f
                            translationY = 2f
                        }
                        PictureCardStyle.ColorStyle.BLACK -> {
                            setShadowLayer(0f, 0.toFloat(), 0.toFloat(), "#00000000".toColorInt())
                            elevation = 0f
                            translationY = 0f
                        }
                    }
                }
            }
        }
    }

    private fun setButtonStyle(
        style: PictureCardStyle,
        binding: ContentNewsPictureCardCellBinding,
    ) {
        binding.button.apply {
            // A hidden button returns before any styling, so its colors and background stay from
            // an earlier bind until it is shown again and rewritten below.
            if (style.displayButton.not()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE

            // Cleared up front for all four color and button combinations; only WHITE with OUTLINE
            // sets them again, to shadow radius 3 and elevation and translationY of 8 pixels.
            setShadowLayer(0f, 0.toFloat(), 0.toFloat(), "#00000000".toColorInt())
            elevation = 0f
            translationY = 0f
            when (style.colorStyle) {
                PictureCardStyle.ColorStyle.WHITE -> {
                    when (style.buttonStyle) {
                        PictureCardStyle.ButtonStyle.SOLID -> {
                            setTextColor(Color.BLACK)
                            // The qualified this selects the adapter's context rather than the
                            // Button's own context property.
                            background = ContextCompat.getDrawable(this@ContentListPictureCardAdapter.context, R.drawable.button_solid_white)
                        }
                        PictureCardStyle.ButtonStyle.OUTLINE -> {
                            setTextColor(Color.WHITE)
                            background =
                                ContextCompat.getDrawable(this@ContentListPictureCardAdapter.context, R.drawable.button_outline_white_with_shadow)
                            setShadowLayer(3f, 0f, 0f, Color.BLACK)
                            elevation = 8f
                            translationY = 8f
                        }
                    }
                }
                PictureCardStyle.ColorStyle.BLACK -> {
                    when (style.buttonStyle) {
                        PictureCardStyle.ButtonStyle.SOLID -> {
                            setTextColor(Color.WHITE)
                            background = ContextCompat.getDrawable(this@ContentListPictureCardAdapter.context, R.drawable.button_solid_black)
                        }
                        PictureCardStyle.ButtonStyle.OUTLINE -> {
                            setTextColor(Color.BLACK)
                            background = ContextCompat.getDrawable(this@ContentListPictureCardAdapter.context, R.drawable.button_outline_black)
                        }
                    }
                }
            }
        }
    }

    private fun setLayoutGradient(
        style: PictureCardStyle,
        binding: ContentNewsPictureCardCellBinding,
    ) {
        // Only WHITE text at BOTTOM_LEFT shows the gradient; the other three combinations hide it.
        binding.gradientEffectView.visibility =
            if (style.colorStyle == PictureCardStyle.ColorStyle.WHITE && style.position == PictureCardStyle.Position.BOTTOM_LEFT) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun adjustMargins(
        style: PictureCardStyle,
        binding: ContentNewsPictureCardCellBinding,
    ) {
        // Margin in dp, converted to pixels below, e.g. CENTER gives 8dp and BOTTOM_LEFT 0.
        val topMargin = when (style.position) {
            PictureCardStyle.Position.CENTER -> 8
            PictureCardStyle.Position.BOTTOM_LEFT -> 0
        }

        binding.button.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = DisplayUtils.convertDpToPx(topMargin)
            // Reassigning layoutParams requests a new layout so the changed margin takes effect.
            layoutParams = lp
        }
    }

    @LayoutRes
    override val dataLayoutResourceId: Int = R.layout.content_news_picture_card_cell

    override fun createDataViewHolder(
        binding: ContentNewsPictureCardCellBinding,
    ): ViewHolder {
        return DataViewHolder(binding)
    }

    /**
     * Inner class so bind can read the adapter's context, newsPageSetting, listener and
     * headerData.
     */
    inner class DataViewHolder(
        binding: ContentNewsPictureCardCellBinding,
    ) : DataModelListAdapter<News, ContentNewsPictureCardCellBinding, NewsEmptyBinding>.DataViewHolder(binding) {

        override fun bind(
            news: News,
            position: Int,
        ) {
            binding.news = news

            // Bind poster image.
            news.poster?.let { image ->
                MGReImageLoader.load(context, image.thumbnail)
                    .into(binding.mainImage)

                // The page-level ratio wins over the item's default; if both are null,
                // NO_IMAGE_ASPECT_RATIO is used.
                val thumbnailRatio = newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio
                binding.mainImage.aspectRatio = thumbnailRatio?.aspectRatio ?: NO_IMAGE_ASPECT_RATIO
            } ?: run {
                // Without a poster the noimage drawable replaces any image from an earlier bind,
                // and the same ratio lookup falls back to a literal value.
                binding.mainImage.setImageResource(R.drawable.noimage)

                val thumbnailRatio = newsPageSetting.thumbnailRatio ?: news.defaultThumbnailRatio
                binding.mainImage.aspectRatio = thumbnailRatio?.aspectRatio ?: 1.3333334f
            }

            // Root and button both report the same news and position, so either tap takes the same
            // path.
            binding.root.setOnDebounceClickListener {
                listener.onDataClick(news, position)
            }

            binding.button.setOnDebounceClickListener {
                listener.onDataClick(news, position)
            }

            binding.newLabel.isVisible = news.isNew

            // position counts the header row when headerData is set; e.g. with a header, position
            // 1 gives realIndex 0 and a default_margin top margin, while every later row gets 0.
            val hasHeader = headerData != null
            val headerCount = (if (hasHeader) 1 else 0)
            val realIndex = position - headerCount
            val defaultMargin = ResourceUtils.getDimensionPixelSize(R.dimen.default_margin)
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (realIndex == 0) defaultMargin else 0
            }

            // Runs after the shared bindings above and before the base holder's bind.
            adjustByPictureCardStyle(binding, news)

            super.bind(news, position)
        }
    }
}
