/*
 * Spinner adapter for coordinate sort types that shows each SortType's title. The closed spinner
 * uses the display cell layout and the open list uses the dropdown cell layout. Both methods
 * inflate a new row only when no view is given for reuse. They keep a ViewHolder in the view's tag
 * so that reused rows skip the binding lookup.
 */
package jp.tallevel.staffstart.ui.list.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartSortDisplayCellBinding
import jp.tallevel.core.databinding.StaffstartSortDropdownCellBinding
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

class StaffStartCoordinatesSortTypeAdapter(
    context: Context
) : ArrayAdapter<CoordinatesSearchParam.SortType>(context, R.layout.staffstart_sort_dropdown_cell) {

    inner class ViewHolder(val textView: TextView)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder?

        if (convertView == null) {
            val binding = StaffstartSortDisplayCellBinding.inflate(LayoutInflater.from(context), parent, false)

            holder = ViewHolder(binding.labelSort)
            view = binding.root

            view.tag = holder
        } else {
            // If a reused view has no ViewHolder tag, this gives null, and its text is left
            // unchanged instead of crashing.
            holder = convertView.tag as? ViewHolder
            view = convertView
        }

        /**
         * If the item at this position is null, the label text is set to null, which clears it.
         */
        holder?.textView?.text = getItem(position)?.title

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder?

        if (convertView == null) {
            val binding = StaffstartSortDropdownCellBinding.inflate(LayoutInflater.from(context), parent, false)

            holder = ViewHolder(binding.labelSort)
            view = binding.root

            view.tag = holder
        } else {
            holder = convertView.tag as? ViewHolder
            view = convertView
        }

        holder?.textView?.text = getItem(position)?.title

        return view
    }
}
