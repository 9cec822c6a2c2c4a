/*
 * Builds a fixed, in-memory list of prefecture choices once at construction and renders each row
 * through data binding. A tap hands the row's Prefecture back through OnClickListener, or null for
 * the unselected row. The list never changes after init, so the item count and positions stay
 * stable for the adapter's lifetime.
 */
package jp.tallevel.membership.ui.profile.prefecture

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PrefectureChoiceCellBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Prefecture

/**
 * 都道府県が選択できるリストのAdapter
 *
 * @param context MGReのコンテキスト
 * @param isShowUnselectedItem true:未選択のものも選択肢に表示する
 * @param listener データクリック時のリスナ
 */
class PrefectureListAdapter(
        private val context: Context,
        private val isShowUnselectedItem: Boolean = true,
        private val listener: OnClickListener
) : RecyclerView.Adapter<PrefectureListAdapter.PrefectureChoiceViewHolder>() {

    /**
     * データクリック時のリスナ
     */
    interface OnClickListener {
        /**
         * Receives null when the user taps the leading unselected row rather than a prefecture.
         */
        fun onDataClick(data: Prefecture?)
    }

    /**
     * prefecture is null only for the unselected row, whose name comes from a string resource
     * instead of an enum label.
     */
    data class PrefectureChoice(val name: String, val prefecture: Prefecture?)

    /**
     * Filled only in init; nothing adds or removes entries afterwards, so no change notifications
     * are ever needed.
     */
    private val items: MutableList<PrefectureChoice> = mutableListOf()

    /**
     * Equivalent to passing true for isShowUnselectedItem.
     */
    constructor(context: Context, listener: OnClickListener) : this(context,true, listener)

    /**
     * Order matters for positions: when the flag is true the unselected row sits at position 0 and
     * the first enum constant at 1; when false the first constant is at 0. Prefectures follow enum
     * declaration order.
     */
    init {
        if (isShowUnselectedItem) {
            items.add(PrefectureChoice(ResourceUtils.getString(R.string.membership_search_content_01), null))
        }
        Prefecture.values().forEach { prefecture ->
            items.add(PrefectureChoice(prefecture.label, prefecture))
        }
    }

    /**
     * PrefectureChoiceViewHolder
     */
    inner class PrefectureChoiceViewHolder(private val binding: PrefectureChoiceCellBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(prefectureChoice: PrefectureChoice) {
            binding.prefectureChoice = prefectureChoice
            // The listener is set again on every bind so that a recycled holder reports the choice
            // for its current position, not the one it showed before.
            binding.root.setOnClickListener { listener.onDataClick(prefectureChoice.prefecture) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefectureChoiceViewHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil
            .inflate<PrefectureChoiceCellBinding>(inflater, R.layout.prefecture_choice_cell, parent, false)
        return PrefectureChoiceViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PrefectureChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
