/*
 * Feeds a RecyclerView with an optional tag header, coordinate cells and an empty-message cell;
 * the base adapter decides which of the three layouts to inflate and bind. The header view holder
 * owns a nested tag adapter, created along with the holder and attached to its tag list on the
 * first bind, and tag taps go to tagClickListener. Coordinate cells hand their drawing to
 * StaffStartCoordinateListAdapter's binder, using the shared itemClickListener. The empty cell
 * reads emptySetting, emptyClickListener and hideEmptyLayout each time it is bound, so changes to
 * them appear only on its next bind.
 */
package jp.tallevel.staffstart.ui.list.home

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import jp.tallevel.core.R
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBinding
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBinding
import jp.tallevel.core.databinding.StaffstartHomeTagHeaderBinding
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.core.ui.DataModelListAdapterWithOptionalHeader
import jp.tallevel.datamodel.staffstart.Coordinates
import jp.tallevel.datamodel.staffstart.Tag
import jp.tallevel.datamodel.staffstart.TagList
import jp.tallevel.staffstart.domain.model.StaffStartPageEmptySetting
import jp.tallevel.staffstart.ui.list.coordinates.StaffStartCoordinateListAdapter
import jp.tallevel.staffstart.ui.list.staff.StaffStartStaffListAdapter
import jp.tallevel.staffstart.ui.widget.StaffStartTagAdapter
import jp.tallevel.util.setOnDebounceClickListener

class StaffStartHomeAdapter(context: Context, private val itemClickListener: StaffStartCoordinateListAdapter.OnItemClickListener, private val tagClickListener: TagClickListener?) : DataModelListAdapterWithOptionalHeader<TagList, StaffstartHomeTagHeaderBinding, Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>(context) {

    override val headerLayoutResourceId: Int = R.layout.staffstart_home_tag_header

    override val dataLayoutResourceId: Int = R.layout.staffstart_coordinates_cell

    override val emptyLayoutResourceId: Int = R.layout.staffstart_empty_message_cell

    /**
     * Assigned in createHeaderViewHolder and read in HeaderViewHolder.bind. This works because a
     * holder is always created before it is bound. Each new header holder replaces the adapter.
     */
    private lateinit var tagAdapter: StaffStartTagAdapter

    var emptySetting: StaffStartPageEmptySetting? = null

    var emptyClickListener: StaffStartStaffListAdapter.EmptyClickListener? = null
    var hideEmptyLayout: Boolean = false

    init {
        // Ids come from getItemId as the coordinate's id, so ids must be unique among the
        // coordinates shown.
        setHasStableIds(true)
    }

    override fun getItemId(item: Coordinates, position: Int): Long {
        return item.id
    }

    override fun createHeaderViewHolder(binding: StaffstartHomeTagHeaderBinding): ViewHolder {
        // The click lambda ignores the position and forwards only the tag. When tagClickListener
        // is null, taps do nothing.
        tagAdapter = StaffStartTagAdapter(context) { item, position ->
            tagClickListener?.onClickTag(item)
        }
        return HeaderViewHolder(binding)
    }

    override fun createDataViewHolder(binding: StaffstartCoordinatesCellBinding): ViewHolder {
        return DataViewHolder(binding)
    }

    override fun createEmptyViewHolder(binding: StaffstartEmptyMessageCellBinding): ViewHolder {
        return EmptyViewHolder(binding)
    }

    override fun reset() {
        // Cleared before the base reset, so a normal append shows the empty cell again after
        // showOnlyHeader hid it.
        hideEmptyLayout = false
        super.reset()
    }

    // Shows the tag header alone, with the empty cell hidden
    fun showOnlyHeader(headerData: TagList?) {
        reset()
        // Must come after reset(), because reset() sets this flag back to false.
        hideEmptyLayout = true
        append(headerData, emptyList())
    }

    inner class HeaderViewHolder(binding: StaffstartHomeTagHeaderBinding) : DataModelListAdapterWithOptionalHeader<TagList, StaffstartHomeTagHeaderBinding, Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.HeaderViewHolder(binding) {
        /**
         * Kept per holder, so the nested list's adapter and layout are set up once per holder, not
         * on every bind.
         */
        private var isInitialized: Boolean = false

        override fun bind(item: TagList) {
            with(binding) {
                if (!isInitialized) {
                    tagsRecyclerview.adapter = tagAdapter
                    tagsRecyclerview.run {
                        // Tags flow in rows and wrap onto new lines. Vertical scrolling is turned
                        // off, so the nested list does not scroll on its own inside the outer
                        // list.
                        layoutManager = object : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
                            override fun canScrollVertically(): Boolean = false
                        }
                        isNestedScrollingEnabled = false
                        setHasFixedSize(false)
                    }
                    isInitialized = true
                }

                tagLayout.visibility = if (item.tags.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Compared by equality, so rebinding the same tags is a no-op. Binding [A, B]
                // twice reloads the nested adapter once; binding [A] afterwards reloads it again.
                if (tagAdapter.items != item.tags) {
                    tagAdapter.reset()
                    tagAdapter.append(item.tags)
                }
            }
        }
    }

    inner class DataViewHolder(binding: StaffstartCoordinatesCellBinding) : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.DataViewHolder(binding) {
        /**
         * Built once per holder and reused for every coordinate this holder binds.
         */
        private val binder: StaffStartCoordinateListAdapter.DataViewHolderBinder = StaffStartCoordinateListAdapter.DataViewHolderBinder(binding, null, itemClickListener, null)

        override fun bind(item: Coordinates, position: Int) {
            binder.bind(context, item, position)
            super.bind(item, position)
        }
    }

    inner class EmptyViewHolder(binding: StaffstartEmptyMessageCellBinding) : DataModelListAdapter<Coordinates, StaffstartCoordinatesCellBinding, StaffstartEmptyMessageCellBinding>.EmptyViewHolder(binding) {
        public override fun bind() {
            with(binding) {
                // With a null emptySetting, the heading and message get null text.
                heading.text = emptySetting?.heading
                message.text = emptySetting?.message
                button.apply {
                    // For example, a buttonMessage of "" or null hides the button, while "Retry"
                    // shows it.
                    visibility = if (emptySetting?.buttonMessage.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    text = emptySetting?.buttonMessage
                    // The listener is attached again on each bind. Repeated taps are debounced
                    // before they reach emptyClickListener.
                    setOnDebounceClickListener {
                        emptyClickListener?.onClickButton()
                    }
                }
                // Hides the whole cell, not just its contents. showOnlyHeader sets this so only
                // the header stays visible.
                root.visibility = if (hideEmptyLayout) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    fun interface TagClickListener {
        fun onClickTag(tag: Tag)
    }
}
