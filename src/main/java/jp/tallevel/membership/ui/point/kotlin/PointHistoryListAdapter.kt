/*
 * Keeps the point summary and a growing list of history entries and turns them into rows. The
 * first page sets both, later pages only add entries, and reset empties everything. Layout
 * resource ids double as view types. onCreateViewHolder inflates whatever id it is given, and
 * onBindViewHolder chooses the variable to set by the binding's class.
 */
package jp.tallevel.membership.ui.point.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.core.R
import jp.tallevel.core.databinding.PointHistoryCellBinding
import jp.tallevel.core.databinding.PointHistoryHeaderBinding
import jp.tallevel.datamodel.Point
import jp.tallevel.datamodel.PointHistory

/**
 * The point history: a header with the point summary, then one cell per entry, or an empty cell
 * when the member has no entries. Nothing is shown before the first page arrives.
 */
class PointHistoryListAdapter(private val context: Context) : RecyclerView.Adapter<PointHistoryListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null until the first page arrives; while it is null no row is shown at all.
     */
    private var point: Point? = null
    private val histories = mutableListOf<PointHistory>()

    fun append(point: Point, pointHistoryList: List<PointHistory>) {
        this.point = point
        histories.addAll(pointHistoryList)
        notifyDataSetChanged()
    }

    /**
     * Keeps the point from the first page. If called while point is null, the entries are stored
     * but the count stays 0.
     */
    fun append(pointHistoryList: List<PointHistory>) {
        histories.addAll(pointHistoryList)
        notifyDataSetChanged()
    }

    fun reset() {
        point = null
        histories.clear()
        notifyDataSetChanged()
    }

    /**
     * Example: with a point and no entries there are 2 rows (header and empty cell). With 3
     * entries there are 4 rows. With no point there are 0 rows, even if entries were appended.
     */
    override fun getItemCount(): Int = when {
        point == null -> 0
        histories.isEmpty() -> 2
        else -> histories.size + 1
    }

    /**
     * Row 0 is always the header. With no entries, row 1 is the empty cell; otherwise row n shows
     * entry n-1.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> R.layout.point_history_header
        histories.isEmpty() -> R.layout.point_history_empty
        else -> R.layout.point_history_cell
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), viewType, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty cell's binding matches neither branch, so nothing is set on it.
        when (val binding = holder.binding) {
            is PointHistoryHeaderBinding -> binding.point = point
            is PointHistoryCellBinding -> binding.history = histories[position - 1]
        }
        // Applies the new variable now instead of at the next frame, so a recycled row is not
        // drawn with the old data.
        holder.binding.executePendingBindings()
    }
}
