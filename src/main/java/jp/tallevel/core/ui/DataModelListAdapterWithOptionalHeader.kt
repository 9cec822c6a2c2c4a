/*
 * Puts an optional single header row in front of a DataModelListAdapter list. While headerData is
 * non-null, adapter position 0 is the header and every list row moves back by one. Each override
 * subtracts headerCount before it delegates, so the parent keeps working with 0-based list
 * indexes. Subclasses supply the header layout and its view holder.
 */
package jp.tallevel.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.tallevel.core.data.DataModel

/**
 * [DataModelListAdapter] の先頭に、データ [headerData] があれば1行のヘッダーを置くAdapter
 *
 * ヘッダーがある間は、一覧の行の位置はヘッダーの分だけ後ろにずれる。
 */
abstract class DataModelListAdapterWithOptionalHeader<H : DataModel, HB : ViewDataBinding, D : DataModel, B : ViewDataBinding, E : ViewDataBinding>(
    context: Context,
    listener: OnClickListener<H, D>? = null
) : DataModelListAdapter<D, B, E>(context, listener) {

    /**
     * ヘッダーのデータ。nullの間はヘッダーを置かない
     */
    var headerData: H? = null
        /**
         * Only this class and its subclasses can set it; other callers change it through append or
         * reset.
         */
        protected set

    /**
     * Either 0 or 1; it is the offset between adapter positions and list positions.
     */
    private val headerCount: Int
        get() = if (headerData != null) 1 else 0

    protected abstract val headerLayoutResourceId: Int

    protected abstract fun createHeaderViewHolder(binding: HB): ViewHolder

    /**
     * ヘッダーと一覧を加える。[header] がnullならヘッダーを外す
     */
    open fun append(header: H?, list: List<D>) {
        headerData = header
        super.append(list)
        // A full refresh, because the header may have appeared or disappeared, which moves every
        // row.
        notifyDataSetChanged()
    }

    override fun reset() {
        headerData = null
        super.reset()
    }

    override fun getItemCount(): Int = super.getItemCount() + headerCount

    /**
     * With a header present, position 3 asks the parent for list row 2.
     */
    override fun getItemViewType(position: Int): Int =
        if (isHeader(position)) VIEW_TYPE_HEADER else super.getItemViewType(position - headerCount)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType != VIEW_TYPE_HEADER) {
            return super.onCreateViewHolder(parent, viewType)
        }
        return createHeaderViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(context), headerLayoutResourceId, parent, false) as HB
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val header = headerData
        // Binds as a header only while header data exists; any other holder goes to the parent
        // with the shifted position.
        if (holder is DataModelListAdapterWithOptionalHeader<*, *, *, *, *>.HeaderViewHolder && header != null) {
            @Suppress("UNCHECKED_CAST")
            (holder as DataModelListAdapterWithOptionalHeader<H, HB, D, B, E>.HeaderViewHolder).bind(header)
        } else {
            super.onBindViewHolder(holder, position - headerCount)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A partial update rebinds a data row directly with its list index; without payloads, the
        // full bind runs instead.
        if (payloads.isNotEmpty() && holder is DataViewHolder) {
            val index = position - headerCount
            holder.bind(list[index], index, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The header always reports -2; list rows get the parent's ID for their shifted index.
     */
    override fun getItemId(position: Int): Long =
        if (isHeader(position)) HEADER_ITEM_ID else super.getItemId(position - headerCount)

    private fun isHeader(position: Int): Boolean = headerData != null && position == 0

    abstract inner class HeaderViewHolder(val binding: HB) : ViewHolder(binding.root) {
        open fun bind(item: H) {
            // The header is clickable only when a listener was given.
            binding.root.isClickable = listener != null
        }
    }

    interface OnClickListener<in H, in D> : DataModelListAdapter.OnClickListener<D> {
        fun onHeaderClick(data: H)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 100
        private const val HEADER_ITEM_ID = -2L
    }
}
