/*
 * Shows data in a RecyclerView grouped into sections, with one header row per section followed by
 * that section's data rows, or a single placeholder row when the loaded list was empty. append
 * asks createSection for each item's section and adds the item to that section's list in
 * dataSource. It then rebuilds itemCountMap, which holds each section's row count. getItem turns a
 * flat adapter position into a (section, data-or-null) pair by walking dataSource in its iteration
 * order. Item count, view type, item ID and binding all go through that lookup, and all of them
 * switch on state.
 */
package jp.tallevel.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.data.DataModel

/**
 * 見出し（ヘッダー）付きリストのアダプター。
 */
abstract class SectionDataListAdapter<S, SB : ViewDataBinding, D : DataModel, B : ViewDataBinding, E : ViewDataBinding>
/**
 * A null listener makes every header and data row non-clickable, because both bind methods check
 * the listener before asking isClickable.
 */
constructor(protected val context: Context, protected val listener: OnClickListener<S, D>? = null) : RecyclerView.Adapter<SectionDataListAdapter<S, SB, D, B, E>.ViewHolder>() {

    /**
     * リストの読み込み状態。
     */
    enum class LoadingState {
        /** 読み込み未実行。 */
        NOT_LOADED,
        /** リストあり。 */
        LOADED,
        /** リストなし。 */
        EMPTY;
    }

    /**
     * リストがクリックされた時に実行されるリスナー。
     */
    interface OnClickListener<S, D> {
        /**
         * セクション見出し（ヘッダー）がクリックされた時に実行される。
         *
         * @param section セクション情報。
         * @param position 表示位置。
         */
        fun onSectionHeaderClick(section: S, position: Int) {}

        /**
         * データがクリックされた時に実行される。
         *
         * @param section セクション情報。
         * @param data データ。
         * @param position 表示位置。
         */
        fun onDataClick(section: S, data: D, position: Int)
    }

    /**
     * Each constant's ordinal is used as the RecyclerView view type, and onCreateViewHolder
     * indexes values() with it, so these constants must stay in this order.
     */
    private enum class ViewHolderType {
        SECTION,
        DATA,
        EMPTY
    }

    /**
     * Gives each section a stable header ID in the order sections are first seen, starting at 0.
     * reset does not clear this map, so a section that returns after a reset keeps its old ID.
     */
    private val sectionHeaderIdMap: MutableMap<S, Long> = HashMap()
    /**
     * Holds the row count per section, which is its data count plus one for the header. It must be
     * rebuilt after every change to dataSource, because getItem and getItemCount read it.
     */
    private var itemCountMap: MutableMap<S, Int> = HashMap()

    /**
     * The iteration order of this map decides the order of the sections on screen. For example, a
     * sorted map returned by createDataSource orders the sections by key.
     */
    protected var dataSource: MutableMap<S, MutableList<D>> = createDataSource()
    var state: LoadingState = SectionDataListAdapter.LoadingState.NOT_LOADED
        protected set

    init {
        // Stable IDs only help if getItemId returns the same value for the same row across
        // updates.
        setHasStableIds(true)    // アイテムIDを固定する
    }

    open fun append(list: List<D>) {
        // The state is decided until a list with items arrives; an EMPTY adapter becomes LOADED
        // when a later list has items.
        if (state != LoadingState.LOADED) {
            state = if (list.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED
        }
        for (data in list) {
            val section = createSection(data)
            // セクションIDの記憶
            if (!sectionHeaderIdMap.containsKey(section)) {
                // The first new section gets 0 and the next gets 1, because the ID is the map size
                // before insertion.
                sectionHeaderIdMap[section] = sectionHeaderIdMap.size.toLong()
            }
            // データの追加
            if (!dataSource.containsKey(section)) {
                dataSource.set(section, ArrayList())
            }
            // Items keep their arrival order within each section, including across several append
            // calls.
            dataSource[section]!!.add(data)
        }
        // Must run before the notify call, because the RecyclerView will call getItemCount right
        // away. In EMPTY state dataSource has no keys, so the loop inside does nothing.
        updateItemCountMap()
        notifyDataSetChanged()
    }

    open fun reset() {
        state = LoadingState.NOT_LOADED
        dataSource = createDataSource()
        itemCountMap = HashMap()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (state) {
            LoadingState.NOT_LOADED -> super.getItemViewType(position)
            // A row with no data is a section's first row, which is its header.
            LoadingState.LOADED -> if (getItem(position).second == null) ViewHolderType.SECTION.ordinal else ViewHolderType.DATA.ordinal
            LoadingState.EMPTY -> ViewHolderType.EMPTY.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType comes only from getItemViewType, which returns ordinals of this enum in the
        // LOADED and EMPTY states.
        return when (ViewHolderType.values()[viewType]) {
            ViewHolderType.SECTION -> {
                val binding = DataBindingUtil.inflate<SB>(LayoutInflater.from(context), sectionHeaderLayoutResourceId, parent, false)
                createSectionHeaderViewHolder(binding)
            }
            ViewHolderType.DATA -> {
                val binding = DataBindingUtil.inflate<B>(LayoutInflater.from(context), dataLayoutResourceId, parent, false)
                createDataViewHolder(binding)
            }
            ViewHolderType.EMPTY -> {
                val binding = DataBindingUtil.inflate<E>(LayoutInflater.from(context), emptyLayoutResourceId, parent, false)
                createEmptyViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (state) {
            LoadingState.NOT_LOADED -> 0
            // For example, sections holding 2 and 3 items give 3 + 4 = 7 rows.
            LoadingState.LOADED -> itemCountMap.entries.map { it.value }.sum()
            // One row, which is bound to the empty layout.
            LoadingState.EMPTY -> 1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An EmptyViewHolder matches neither branch, so it is shown exactly as inflated.
        if (holder is SectionHeaderViewHolder) {
            val section = getItem(position).first
            holder.bind(section, position)
        } else if (holder is DataViewHolder) {
            val item = getItem(position)
            val section = item.first
            val data = item.second
            if (data != null) {
                holder.bind(section, data, position)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return when (state) {
            LoadingState.NOT_LOADED -> super.getItemId(position)
            LoadingState.LOADED -> {
                val item = getItem(position)
                val section = item.first
                val data = item.second
                // A header uses its section's ID, with a fallback if the section is missing from
                // the map. Data rows defer to the overridable getItemId(data, position).
                if (data == null) sectionHeaderIdMap[section] ?: super.getItemId(position) else getItemId(data, position)
            }
            LoadingState.EMPTY -> super.getItemId(position)
        }
    }

    /**
     * アイテムIDを取得する。
     *
     * @param data データ。
     * @param position 表示位置。
     * @return アイテムID。
     */
    open fun getItemId(data: D, position: Int): Long {
        // Returning the position means a row's ID changes whenever rows before it shift.
        // Subclasses can override this to derive the ID from the data instead.
        return position.toLong()
    }

    private fun updateItemCountMap() {
        if (state == LoadingState.NOT_LOADED) {
            throw IllegalStateException("items not loaded.")
        }
        // Starting from a fresh map drops counts for any section that is no longer in dataSource.
        itemCountMap = HashMap()  // 初期化
        for (section in dataSource.keys) {
            updateItemCountMap(section)
        }
    }

    private fun updateItemCountMap(section: S) {
        // EMPTY passes the outer check but not this one; an EMPTY adapter holds no sections, so
        // this is not reached then.
        if (state != LoadingState.LOADED) {
            throw IllegalStateException("items not loaded.")
        }
        // A section that has no list gets no count.
        val itemList = dataSource[section] ?: return

        // アイテム数を記録する
        itemCountMap[section] = itemList.size + 1
    }

    /**
     * Walks the sections, adding up their row counts. Example: A has 2 items (3 rows) and B has 1
     * item (2 rows). Position 0 gives (A, null), 2 gives (A, a1), 3 gives (B, null) and 4 gives
     * (B, b0), while position 5 throws. The cost grows with the number of sections on every call.
     */
    protected fun getItem(position: Int): Pair<S, D?> {
        if (state != LoadingState.LOADED) {
            throw IllegalStateException("items not loaded.")
        }
        var offset = 0
        for ((section, itemList) in dataSource) {
            // The non-null assertion relies on itemCountMap having a key for every section in
            // dataSource, which append guarantees by rebuilding it.
            val itemCount = itemCountMap[section]!!
            if (offset <= position && position < offset + itemCount) {
                return if (position == offset) {
                    // セクション
                    Pair(section, null)
                } else {
                    // データ
                    Pair(section, itemList[position - offset - 1])
                }
            }
            offset += itemCount
        }
        throw IndexOutOfBoundsException()
    }

    /**
     * データが属するセクションを生成する。
     *
     * @param data データ。
     * @return セクション。
     */
    abstract fun createSection(data: D): S

    /**
     * データのソースを生成する。
     *
     * @return データのソース。
     */
    abstract fun createDataSource(): MutableMap<S, MutableList<D>>

    /**
     * セクション見出し（ヘッダー）レイアウトIDを取得する。
     *
     * @return セクション見出し（ヘッダー）レイアウトID。
     */
    protected abstract val sectionHeaderLayoutResourceId: Int

    /**
     * セクション見出し（ヘッダー）ViewHolderを生成する。
     *
     * @param binding ViewDataBinding。
     * @return ViewHolder。
     */
    protected abstract fun createSectionHeaderViewHolder(binding: SB): ViewHolder

    /**
     * データレイアウトIDを取得する。
     *
     * @return レイアウトID。
     */
    protected abstract val dataLayoutResourceId: Int

    /**
     * データのViewHolderを生成する。
     *
     * @param binding ViewDataBinding。
     * @return ViewHolder。
     */
    protected abstract fun createDataViewHolder(binding: B): ViewHolder

    /**
     * リスト空レイアウトIDを取得する。
     *
     * @return レイアウトID。
     */
    protected abstract val emptyLayoutResourceId: Int

    /**
     * リスト空のViewHolderを生成する。
     *
     * @param binding ViewDataBinding。
     * @return ViewHolder。
     */
    protected abstract fun createEmptyViewHolder(binding: E): ViewHolder

    /**
     * 各要素のViewHolder。
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * セクションヘッダー要素のViewHolder。
     */
    abstract inner class SectionHeaderViewHolder(val binding: SB) : ViewHolder(binding.root) {
        /**
         * 要素を初期化する。
         *
         * @param section セクション情報。
         * @param position 表示位置。
         */
        open fun bind(section: S, position: Int) {
            // Sets only the root view's clickable flag. Subclasses that override this should call
            // super to keep that behaviour.
            binding.root.isClickable = listener != null && isClickable(section, position)
        }
    }

    /**
     * リスト要素のViewHolder。
     */
    abstract inner class DataViewHolder(val binding: B) : ViewHolder(binding.root) {
        /**
         * 要素を初期化する。
         *
         * @param section セクション情報。
         * @param data データ。
         * @param position 表示位置。
         */
        open fun bind(section: S, data: D, position: Int) {
            binding.root.isClickable = listener != null && isClickable(section, data, position)
        }
    }

    /**
     * リスト空要素のViewHolder。
     */
    abstract inner class EmptyViewHolder(val binding: E) : ViewHolder(binding.root)

    /**
     * セクション見出し（ヘッダー）がクリック可能かどうかを判定する。
     *
     * @param section セクション情報。
     * @param position 表示位置。
     * @return セクション見出し（ヘッダー）がクリック可能な場合にはtrue、不可な場合にはfalse。
     */
    protected open fun isClickable(section: S, position: Int): Boolean {
        /**
         * Headers are not clickable unless a subclass overrides this.
         */
        return false
    }

    /**
     * データがクリック可能かどうかを判定する。
     *
     * @param section セクション情報。
     * @param data データ。
     * @param position 表示位置。
     * @return データがクリック可能な場合にはtrue、不可な場合にはfalse。
     */
    protected open fun isClickable(section: S, data: D, position: Int): Boolean {
        // Data rows are clickable by default whenever a listener is set.
        return true
    }
}
