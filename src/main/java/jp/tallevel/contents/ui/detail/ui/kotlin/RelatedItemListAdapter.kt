/*
 * Lists related items under one section header, building on SectionDataListAdapter with a String
 * section, ItemSummary rows and an empty cell. createSection returns the constructor's headline
 * for every item, so all items land in a single section whose header shows that text. The three
 * layout ids and the create methods pair each layout with its holder, and item ids come from
 * ItemSummary.id. Row clicks go to the listener's onDataClick with the section, item and position.
 */
package jp.tallevel.contents.ui.detail.ui.kotlin

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CellItemJustEmptyBinding
import jp.tallevel.core.databinding.CellRelatedItemBinding
import jp.tallevel.core.databinding.RelatedItemListHeaderBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ClickEventUtils
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.SectionDataListAdapter
import jp.tallevel.datamodel.ItemSummary
import jp.tallevel.item.ui.searchresults.ItemSearchResultsLabelAdapter

/**
 * アイテム一覧
 */
class RelatedItemListAdapter(
    context: Context, listener: OnClickListener, private val headline: String
) : SectionDataListAdapter<
        String,
        RelatedItemListHeaderBinding,
        ItemSummary,
        CellRelatedItemBinding,
        CellItemJustEmptyBinding
        >(context, listener) {

    override val sectionHeaderLayoutResourceId: Int = R.layout.related_item_list_header

    override val dataLayoutResourceId: Int = R.layout.cell_related_item

    override val emptyLayoutResourceId: Int = R.layout.cell_item_just_empty

    override fun createSectionHeaderViewHolder(
        binding: RelatedItemListHeaderBinding
    ): ViewHolder {
        return SectionHeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: CellRelatedItemBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: CellItemJustEmptyBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    override fun createDataSource(): MutableMap<String, MutableList<ItemSummary>> {
        // Maps section to items; because every item gets the headline as its key, it holds at most
        // one entry.
        return hashMapOf()
    }

    override fun createSection(item: ItemSummary): String {
        return headline
    }

    override fun getItemId(item: ItemSummary, position: Int): Long {
        // Ids come straight from the item, so two items sharing an id also share an item id here.
        return item.id
    }

    /**
     * ヘッダセル
     */
    inner class SectionHeaderViewHolder(binding: RelatedItemListHeaderBinding) :
        SectionDataListAdapter<String, RelatedItemListHeaderBinding, ItemSummary, CellRelatedItemBinding, CellItemJustEmptyBinding>.SectionHeaderViewHolder(
            binding
        ) {

        override fun bind(section: String, position: Int) {
            // The header text is the section key itself, which is always the headline.
            binding.headlineTitle.text = section
            super.bind(section, position)
        }
    }

    /**
     * アイテムセル
     */
    inner class DataViewHolder(binding: CellRelatedItemBinding) :
        SectionDataListAdapter<String, RelatedItemListHeaderBinding, ItemSummary, CellRelatedItemBinding, CellItemJustEmptyBinding>.DataViewHolder(
            binding
        ) {
        /** ラベルリストアダプタ */
        private val labelAdapter = ItemSearchResultsLabelAdapter(context)

        /**
         * Each holder gets its own horizontal label list, set up once here rather than on every
         * bind.
         */
        init {
            binding.recyclerView.adapter = labelAdapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // 値段の打ち消し線
            binding.oldPrice.paint.flags =
                binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Anti-aliasing is turned on for the same paint that carries the strike-through flag
            // on the old price.
            binding.oldPrice.paint.isAntiAlias = true
        }

        override fun bind(section: String, item: ItemSummary, position: Int) {
            // Setting the binding's item lets the layout fill its own fields from this
            // ItemSummary.
            binding.item = item

            ClickEventUtils.setViewOnClickListener(binding.root) {
                // The listener is nullable, so a click with no listener does nothing.
                listener?.onDataClick(section, item, position)
            }

            /** 画像 */
            if (item.thumbnail != null) {
                // Holders are recycled, so both branches set an image; a missing thumbnail shows
                // the noimage drawable instead of a stale one.
                MGReImageLoader.load(context, item.thumbnail).into(binding.imageView)
            } else {
                // デフォルト画像表示
                binding.imageView.setImageResource(R.drawable.noimage)
            }

            /** ラベル */
            labelAdapter.reset()
            // reset clears the previous item's labels from this recycled holder before the new
            // ones are appended.
            labelAdapter.append(item.labels)

            /** サブテキスト */
            binding.subText.visibility =
                if (ResourceUtils.getBoolean(R.bool.item_display_subtext)) View.VISIBLE else View.GONE

            /** 価格 */
            when (item.price) {
                // Every branch sets the visibility of mainPrice, oldPrice and priceArrow, so
                // nothing from a recycled row's previous price stays visible.
                null -> {
                    // 値段無し
                    binding.oldPrice.visibility = View.GONE
                    binding.priceArrow.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the price area's space in the layout.
                    binding.mainPrice.visibility = View.INVISIBLE
                }
                else -> {
                    // Example: with regular 1,000 and sale 800, the main price shows 800 in bold
                    // sale color, and 1,000 appears struck through beside the arrow.
                    if (item.price?.sale != null) {
                        // セール価格設定
                        binding.mainPrice.visibility = View.VISIBLE
                        binding.mainPrice.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.item_sale_price_color
                            )
                        )
                        binding.mainPrice.setTypeface(null, Typeface.BOLD)
                        binding.oldPrice.visibility = View.VISIBLE
                        binding.priceArrow.visibility = View.VISIBLE

                        binding.oldPrice.text = item.price?.regular
                        binding.mainPrice.text = item.price?.sale
                    } else {
                        // セール価格なし
                        binding.mainPrice.visibility = View.VISIBLE
                        binding.mainPrice.setTextColor(
                            ContextCompat.getColor(context, R.color.app_text_color)
                        )
                        // Color and typeface are reset here because a recycled holder may still
                        // carry the bold sale styling.
                        binding.mainPrice.setTypeface(null, Typeface.NORMAL)

                        binding.oldPrice.visibility = View.GONE
                        binding.priceArrow.visibility = View.GONE

                        // セール価格無しの場合は通常価格
                        binding.mainPrice.text = item.price?.regular
                    }
                }
            }

            // The base class bind runs only after this holder has set all of its views.
            super.bind(section, item, position)
        }

    }

    /**
     * 空アイテムセル
     */
    inner class EmptyViewHolder(binding: CellItemJustEmptyBinding) :
        SectionDataListAdapter<String, RelatedItemListHeaderBinding, ItemSummary, CellRelatedItemBinding, CellItemJustEmptyBinding>.EmptyViewHolder(
            binding
        )

    /**
     * リスナ
     */
    interface OnClickListener :
        SectionDataListAdapter.OnClickListener<String, ItemSummary> {
        /**
         * A default body that only calls the parent interface's default, so implementers need not
         * override header clicks.
         */
        override fun onSectionHeaderClick(section: String, sectionPosition: Int) {
            super.onSectionHeaderClick(section, sectionPosition)
        }
    }
}
