/*
 * Adapts a list of Staff into RecyclerView cells: a staff cell for each item, plus a separate
 * empty-message cell whose heading, message and optional button come from emptySetting. Item ids
 * come from Staff.id with stable ids enabled, so ids must be unique within the list. Taps on a
 * staff cell go to the base listener's onDataClick, while taps on the empty cell's button go to
 * emptyClickListener. Both click handlers are debounced.
 */
package jp.tallevel.staffstart.ui.list.staff

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.databinding.StaffstartStaffCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Staff
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartStaffListAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>(context, listener) {

    override val dataLayoutResourceId = R.layout.staffstart_staff_cell

    override val emptyLayoutResourceId = R.layout.staffstart_empty_message_cell

    /**
     * Read each time the empty cell binds, so set it before the empty state is shown; while it is
     * null the cell shows no heading or message and hides the button.
     */
    var emptySetting: StaffStartPageEmptySetting? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemId(item: Staff, position: Int): Long = item.id

    override fun append(list: List<Staff>) {
        // An empty page arriving while the adapter is already in the EMPTY state is ignored, so
        // the existing empty cell is left as it is instead of going through the base append.
        if (state == LoadingState.EMPTY && list.isEmpty()) {
            return
        }
        super.append(list)
    }

    override fun createDataViewHolder(binding: StaffstartStaffCellBinding): ViewHolder =
        DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: StaffstartEmptyMessageCellBinding): ViewHolder =
        EmptyViewHolder(binding)


    inner class DataViewHolder(binding: StaffstartStaffCellBinding) :
        DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(binding) {

        override fun bind(item: Staff, position: Int) {
            binding.staff = item

            // The rank badge is shown only for staff that have a rank number.
            binding.rank.visibility = if (item.rankNumber != null) View.VISIBLE else View.GONE
            binding.root.setOnDebounceClickListener { listener?.onDataClick(item, position) }

            // Staff with an image get it loaded and cropped to a circle; otherwise the placeholder
            // person icon is set, which also replaces any image left over from a recycled cell.
            item.image?.let {
                MGReImageLoader.load(context, it).circle().into(binding.staffImage)
            } ?: run {
                binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
            }

            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartEmptyMessageCellBinding) :
        DataModelListAdapter<Staff, StaffstartStaffCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(binding) {

        override fun bind() {
            binding.heading.text = emptySetting?.heading
            binding.message.text = emptySetting?.message

            // The button appears only when buttonMessage is non-empty.
            binding.button.isVisible = !emptySetting?.buttonMessage.isNullOrEmpty()
            binding.button.text = emptySetting?.buttonMessage
            binding.button.setOnDebounceClickListener {
                emptyClickListener?.onClickButton()
            }
        }

    }

    interface OnClickListener : DataModelListAdapter.OnClickListener<Staff>

    /**
     * Receives taps on the empty cell's button; while it is null those taps do nothing.
     */
    var emptyClickListener: EmptyClickListener? = null
    fun interface EmptyClickListener {
        fun onClickButton()
    }
}
