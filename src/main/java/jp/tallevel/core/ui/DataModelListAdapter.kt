/*
 * A RecyclerView adapter that shows pages of DataModel items, or a single placeholder row when the
 * first loaded page is empty. A three-value loading state decides everything. append adds items
 * and moves the state. getItemCount, getItemViewType and onCreateViewHolder all read that state,
 * so the holder kind follows the state rather than the viewType argument. reset returns to
 * NOT_LOADED with an empty list. Subclasses supply the two layout ids, the holder factories and,
 * optionally, item ids and per-item clickability.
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

abstract class DataModelListAdapter<D : DataModel, B : ViewDataBinding, E : ViewDataBinding>(
    val context: Context,
    protected open val listener: OnClickListener<D>? = null
) :
    RecyclerView.Adapter<DataModelListAdapter<D, B, E>.ViewHolder>() {

    /**
     * Starts as NOT_LOADED, where getItemCount is 0, so no holder is created or bound until the
     * first append.
     */
    var state = LoadingState.NOT_LOADED
        protected set

    protected var list: List<D> = mutableListOf()

    val items: List<D>
        get() = this.list

    /**
     * State leaves NOT_LOADED on the first append; an empty first page shows the placeholder until
     * an append brings data, which then replaces it.
     */
    open fun append(list: List<D>) {
        val beforePosition = this.list.size
        // The property is a read-only List, so += builds a new list and reassigns it instead of
        // mutating the old one.
        this.list += list

        // Example: in NOT_LOADED, appending 3 items sets LOADED, and the second when below then
        // reports an insert of range (0, 3).
        when (state) {
            LoadingState.NOT_LOADED -> state =
                    if (list.isEmpty()) LoadingState.EMPTY else LoadingState.LOADED
            // In EMPTY, the count was 1 (the placeholder), so the placeholder is swapped for data
            // with a full refresh rather than a range insert. The early return skips the second
            // when. An empty append here leaves the placeholder as it is.
            LoadingState.EMPTY -> {
                if (list.isNotEmpty()) {
                    state = LoadingState.LOADED
                    notifyDataSetChanged()
                }
                return
            }
            else -> {}
        }

        // Example: in LOADED with 5 items, appending 2 reports notifyItemRangeInserted(5, 2).
        when (state) {
            LoadingState.LOADED -> this.notifyItemRangeInserted(
                    beforePosition,
                    list.size
            )
            // Only the append that made the list EMPTY gets here: its placeholder row is inserted
            // at 0.
            LoadingState.EMPTY -> this.notifyItemRangeInserted(0, 1)
            else -> {}
        }
    }

    open fun reset() {
        this.state = LoadingState.NOT_LOADED
        this.list = mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * DATA and EMPTY ordinals give view types 0 and 1. NOT_LOADED is never queried, because its
     * item count is 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (state) {
            LoadingState.NOT_LOADED -> super.getItemViewType(position)
            LoadingState.LOADED -> ViewHolderType.DATA.ordinal
            LoadingState.EMPTY -> ViewHolderType.EMPTY.ordinal
        }
    }

    /**
     * The holder kind is chosen from state, and viewType is ignored. The NOT_LOADED branch is not
     * reached while getItemCount returns 0 for that state.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (state) {
            LoadingState.LOADED -> {
                createDataViewHolder(
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                dataLayoutResourceId, parent, false
                        ) as B
                )
            }
            LoadingState.EMPTY -> {
                createEmptyViewHolder(
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context),
                                emptyLayoutResourceId, parent, false
                        ) as E
                )
            }
            else -> throw IllegalArgumentException("There is no ViewHolder for NOT_LOADED.")
        }
    }

    override fun getItemCount(): Int {
        return when (state) {
            LoadingState.LOADED -> list.size
            LoadingState.EMPTY -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            holder.bind(this.list[position], position)
        } else if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }

    /**
     * Only data holders with non-empty payloads take the partial path. Everything else goes to
     * RecyclerView's default, which calls the two-argument onBindViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is DataViewHolder) {
            holder.bind(this.list[position], position, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * With stable ids, only data rows ask the subclass for an id. The placeholder and the unloaded
     * state use RecyclerView's default.
     */
    override fun getItemId(position: Int): Long {
        if (!hasStableIds()) {
            return super.getItemId(position)
        }

        return when (state) {
            LoadingState.LOADED -> {
                val item: D = this.list[position]
                getItemId(item, position)
            }
            LoadingState.EMPTY, LoadingState.NOT_LOADED -> super.getItemId(position)
        }
    }

    protected abstract fun createDataViewHolder(binding: B): ViewHolder

    protected abstract val dataLayoutResourceId: Int

    protected abstract fun createEmptyViewHolder(binding: E): ViewHolder

    protected abstract val emptyLayoutResourceId: Int


    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract inner class DataViewHolder(
        val binding: B
    ) : ViewHolder(binding.root) {
        open fun bind(item: D, position: Int) {
            // A row is clickable only when a listener exists and isClickable, which is true by
            // default, allows it for that item.
            binding.root.isClickable = listener != null && isClickable(item, position)
        }

        /**
         * By default, payloads are ignored and a full bind is done.
         */
        open fun bind(item: D, position: Int, payloads: MutableList<Any>) {
            bind(item, position)
        }
    }

    abstract inner class EmptyViewHolder(
        val binding: E
    ) : ViewHolder(binding.root) {
        open fun bind() {
            // dummy
        }
    }

    enum class LoadingState {
        NOT_LOADED,
        LOADED,
        EMPTY
    }

    private enum class ViewHolderType {
        DATA,
        EMPTY
    }

    /**
     * Returns -1 for every item unless overridden, so subclasses that enable stable ids should
     * supply real ids here.
     */
    open fun getItemId(item: D, position: Int): Long {
        return -1L
    }

    protected open fun isClickable(item: D, position: Int): Boolean {
        return true
    }

    /**
     * D is contravariant, so a listener for a supertype of D can be passed in.
     */
    interface OnClickListener<in D> {
        fun onDataClick(data: D, position: Int)
    }
}
