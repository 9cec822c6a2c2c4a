/*
 * Binds Coordinates items into list cells and fills a single empty-message cell, using
 * DataModelListAdapter for the item/empty switching. The two constructors choose how taps are
 * routed: one passes a generic OnClickListener to the superclass, and the other keeps an
 * OnItemClickListener that separates main-image taps from staff taps. Each DataViewHolder hands
 * its work to a DataViewHolderBinder, which receives the listeners and margin explicitly.
 * emptySetting and emptyClickListener are mutable and are read only when the empty cell binds.
 */
package jp.tallevel.staffstart.ui.list.coordinates

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBinding
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartCoordinateListAdapter : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding> {
    interface OnClickListener : DataModelListAdapter.OnClickListener<Coordinates>
    interface OnItemClickListener {
        fun onMainClicked(data: Coordinates, position: Int)
        fun onStaffClicked(data: Coordinates, position: Int)

    }

    override val dataLayoutResourceId = R.layout.staffstart_coordinates_cell
    override val emptyLayoutResourceId = R.layout.staffstart_empty_message_cell
    /**
     * Each constructor sets one of these two listeners and leaves the other null; with the second
     * constructor both can be null.
     */
    private val onClickListener: OnClickListener?
    private val itemListener: OnItemClickListener?
    var emptySetting: StaffStartPageEmptySetting? = null
    var emptyClickListener: StaffStartStaffListAdapter.EmptyClickListener? = null
    /**
     * When this is null, the cell's layout margins are left as they are.
     */
    private val verticalMargin: Int?

    constructor(
        context: Context,
        listener: OnClickListener,
        verticalMargin: Int? = null
    ) : super(context, listener) {
        // Stable ids come from getItemId, which returns item.id, so two items with the same id are
        // treated as one item.
        setHasStableIds(true)
        onClickListener = listener
        itemListener = null
        this.verticalMargin = verticalMargin
    }

    constructor(
        context: Context,
        itemListener: OnItemClickListener?,
        verticalMargin: Int? = null
    ) : super(context) {
        setHasStableIds(true)
        onClickListener = null
        this.itemListener = itemListener
        this.verticalMargin = verticalMargin
    }

    override fun getItemId(item: Coordinates, position: Int): Long {
        return item.id
    }

    override fun createDataViewHolder(binding: StaffstartCoordinatesCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    inner class DataViewHolder(binding: StaffstartCoordinatesCellBinding) : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(binding) {
        /**
         * The binder is created once per holder and keeps the listeners the adapter had when the
         * holder was created.
         */
        private val binder = DataViewHolderBinder(binding, onClickListener, itemListener, verticalMargin)

        override fun bind(item: Coordinates, position: Int) {
            binder.bind(context, item, position)
            super.bind(item, position)
        }
    }

    class DataViewHolderBinder(
        private val binding: StaffstartCoordinatesCellBinding,
        private val listener: OnClickListener? = null,
        private val itemListener: OnItemClickListener? = null,
        private val verticalMargin: Int? = null
    ) {
        fun bind(context: Context, item: Coordinates, position: Int) {
            binding.coordinates = item
            // The margin applies only when the content's params are
            // GridLayoutManager.LayoutParams; other params are left alone. For example, a value of
            // 16 sets top 16 and forces bottom to 0.
            verticalMargin?.let {
                val layoutParams = binding.content.layoutParams
                (layoutParams as? GridLayoutManager.LayoutParams)?.apply {
                    topMargin = it
                    bottomMargin = 0
                }
            }
            // When favoriteCount is null the layout is hidden, and favCount keeps its old text
            // from a reused cell.
            binding.favLayout.visibility =
                if (item.favoriteCount != null) View.VISIBLE else View.GONE
            item.favoriteCount?.let {
                // "%,d" groups digits with the default locale's separator, so 12345 becomes
                // "12,345" in an English locale.
                binding.favCount.text = String.format("%,d", it)
            }
            binding.rank.visibility = if (item.rankNumber == null) View.GONE else View.VISIBLE
            // itemListener takes priority, and the generic onDataClick runs only when it is
            // absent; the position is the one captured at bind time.
            binding.mainImage.setOnDebounceClickListener {
                if (itemListener != null) {
                    itemListener.onMainClicked(item, position)
                } else {
                    listener?.onDataClick(item, position)
                }
            }
            // Only itemListener handles staff taps, so with the generic-listener constructor this
            // tap does nothing.
            binding.staffBackground.setOnDebounceClickListener {
                itemListener?.onStaffClicked(item, position)
            }
            val staffImageUri = item.staff?.image
            // A null staff or a null image URI both fall back to the placeholder person icon.
            if (staffImageUri != null) {
                MGReImageLoader.load(context, staffImageUri)
                    .circle()
                    .into(binding.staffImage)
            } else {
                binding.staffImage.setImageResource(R.drawable.ic_noimage_person)
            }
        }
    }

    override fun createEmptyViewHolder(binding: StaffstartEmptyMessageCellBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    inner class EmptyViewHolder(binding: StaffstartEmptyMessageCellBinding) : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(binding) {
        override fun bind() {
            binding.heading.text = emptySetting?.heading
            binding.message.text = emptySetting?.message
            // The button is hidden when emptySetting is null or its buttonMessage is null or
            // empty.
            binding.button.visibility = if (emptySetting?.buttonMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.button.text = emptySetting?.buttonMessage
            // If no emptyClickListener is set when the button is tapped, the tap is ignored.
            binding.button.setOnDebounceClickListener {
                emptyClickListener?.onClickButton()
            }
        }
    }
}
