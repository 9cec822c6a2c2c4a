/*
 * Provides a reusable recommendation block: a header, a three-column grid of either coordinates or
 * staff, an empty-state layout and a debounced read-more label. setCoordinates or setStaff records
 * which kind of list is shown and reuses the grid's adapter when it already has the matching type.
 * Item clicks go through wrapper listeners that read this view's listener fields at click time. A
 * read-more click reports the current list type, the header text and the request type set by
 * setRequestType.
 */
package jp.tallevel.staffstart.ui.list.recommends

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.CustomviewStaffstartRecommendWidgetBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Recommend
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.setOnDebounceClickListener

open class StaffStartRecommendCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CustomviewStaffstartRecommendWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays UNKNOWN until setCoordinates or setStaff runs, so a read-more click before that
     * reports UNKNOWN.
     */
    private var listType: Recommend.ListType = Recommend.ListType.UNKNOWN

    private var readMoreClickListener: OnClickListener? = null
    private var coordinatesClickListener: StaffStartCoordinateListAdapter.OnItemClickListener? = null
    private var staffClickListener: StaffStartStaffListAdapter.OnClickListener? = null
    private var requestType: String? = null

    /**
     * Used only when a coordinate adapter is first built, so it must be replaced before the first
     * setCoordinates call to have any effect.
     */
    var resourceUtils: ResourceUtils = ResourceUtils

    init {
        // The title comes from the header's text, so after setTitle(null) the listener receives an
        // empty string.
        binding.readMoreLabel.setOnDebounceClickListener {
            readMoreClickListener?.onClickReadMore(
                listType, binding.headerLabel.text.toString(),
                requestType
            )
        }
    }

    fun setReadMoreClickListener(listener: OnClickListener?) {
        readMoreClickListener = listener
    }

    fun setCoordinatesClickListener(listener: StaffStartCoordinateListAdapter.OnItemClickListener?) {
        coordinatesClickListener = listener
    }

    fun setStaffClickListener(listener: StaffStartStaffListAdapter.OnClickListener?) {
        staffClickListener = listener
    }

    fun setRequestType(requestType: String?) {
        this.requestType = requestType
    }

    fun setTitle(title: String?) {
        // A null title hides the header entirely instead of showing an empty label.
        binding.headerLabel.visibility = if (title != null) View.VISIBLE else View.GONE
        binding.headerLabel.text = title
    }

    fun setEmptyStatement(header: String, message: String) {
        // The empty layout replaces the list until the next setCoordinates or setStaff call hides
        // it again.
        showEmptyLayout(true)
        binding.emptyHeader.text = header
        binding.emptyMessage.text = message
    }

    fun setCoordinates(list: List<Coordinates>) {
        listType = Recommend.ListType.COORDINATE
        showEmptyLayout(false)

        var adapter = binding.recyclerview.adapter as? StaffStartCoordinateListAdapter

        // On reuse, reset before append makes the new list replace the old items rather than add
        // to them.
        if (adapter != null) {
            adapter.reset()
            adapter.append(list)
            return
        }

        // The wrappers read the listener field on every click, so a listener set after the adapter
        // exists still receives clicks. With a null field, clicks are ignored.
        adapter = StaffStartCoordinateListAdapter(
            this.context,
            object : StaffStartCoordinateListAdapter.OnItemClickListener {
                override fun onMainClicked(data: Coordinates, position: Int) {
                    coordinatesClickListener?.onMainClicked(data, position)
                }

                override fun onStaffClicked(data: Coordinates, position: Int) {
                    coordinatesClickListener?.onStaffClicked(data, position)
                }
            },
            resourceUtils.getDimensionPixelSize(R.dimen.staffstart_recommend_vertical_margin)
        )
        binding.recyclerview.adapter = adapter
        // With TABLE_COLUMN at 3, seven items are laid out as rows of 3, 3 and 1.
        binding.recyclerview.layoutManager = GridLayoutManager(context, TABLE_COLUMN)
        binding.recyclerview.setHasFixedSize(false)
        adapter.append(list)
    }

    fun setStaff(list: List<Staff>) {
        listType = Recommend.ListType.STAFF
        showEmptyLayout(false)

        var adapter = binding.recyclerview.adapter as? StaffStartStaffListAdapter

        if (adapter != null) {
            adapter.reset()
            adapter.append(list)
            return
        }

        adapter = StaffStartStaffListAdapter(
            this.context,
            object : StaffStartStaffListAdapter.OnClickListener {
                override fun onDataClick(data: Staff, position: Int) {
                    staffClickListener?.onDataClick(data, position)
                }
            }
        )
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = GridLayoutManager(context, TABLE_COLUMN)
        binding.recyclerview.setHasFixedSize(false)
        (binding.readMoreLabel.layoutParams as? LayoutParams)?.let { params ->
            params.topMargin = 0
            binding.readMoreLabel.layoutParams = params
        }
        adapter.append(list)
    }

    private fun showEmptyLayout(show: Boolean) {
        binding.listLayout.visibility = if (show) View.GONE else View.VISIBLE
        binding.emptyLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TABLE_COLUMN = 3
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setReadMoreClickListener.
     */
    fun interface OnClickListener {
        fun onClickReadMore(listType: Recommend.ListType, title: String, requestType: String?)
    }
}
