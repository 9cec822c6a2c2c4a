/*
 * Binds Information items to list cells for the shared data-model adapter. The base class inflates
 * the cell or empty layout named here and asks for matching view holders. Data holders fill a cell
 * with an optional thumbnail and forward taps to the listener, and the empty holder shows a
 * placeholder message. isClickable decides which items accept taps.
 */
package jp.tallevel.information.ui.list.kotlin

import android.content.Context
import android.view.View

import jp.tallevel.core.R
import jp.tallevel.core.databinding.InformationCellBinding
import jp.tallevel.core.databinding.InformationEmptyBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.DataModelListAdapter
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.ViewType

class InformationListAdapter(context: Context, listener: OnClickListener) :
    DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>(
        context,
        listener
    )
{
    override val dataLayoutResourceId: Int = R.layout.information_cell
    override val emptyLayoutResourceId: Int = R.layout.information_empty

    override fun createDataViewHolder(binding: InformationCellBinding): DataViewHolder = DataViewHolder(binding)

    override fun createEmptyViewHolder(binding: InformationEmptyBinding): EmptyViewHolder = EmptyViewHolder(binding)

    inner class DataViewHolder(
        binding: InformationCellBinding
    ) : DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>.DataViewHolder(binding) {

        override fun bind(information: Information, position: Int) {
            binding.information = information
            binding.root.setOnClickListener { listener?.onDataClick(information, position) }

            // Only the first media entry is shown, and an empty media list hides the image.
            val media = information.media.firstOrNull()
            // Cells are recycled, so visibility is set in both branches; otherwise a cell reused
            // after showing a thumbnail would keep it for an item without media.
            if (media == null) {
                binding.mainImage.visibility = View.GONE
            } else {
                binding.mainImage.visibility = View.VISIBLE
                MGReImageLoader.load(context, media.thumbnail).into(binding.mainImage)
            }

            super.bind(information, position)
        }
    }

    inner class EmptyViewHolder(
        binding: InformationEmptyBinding
    ) : DataModelListAdapter<Information, InformationCellBinding, InformationEmptyBinding>.EmptyViewHolder(binding) {

        override fun bind() {
            val sidemenuInformation = ResourceUtils.getString(R.string.sidemenu_information)
            // Both texts take the side-menu label as a format argument, so the placeholder names
            // the screen the same way the menu does.
            binding.title.text = ResourceUtils.getString(R.string.information_is_not_exists, sidemenuInformation)
            binding.message.text = ResourceUtils.getString(R.string.information_show_this_app, sidemenuInformation)
        }

    }
    /**
     * A cell whose viewType is NONE reports itself as not clickable.
     */
    override fun isClickable(information: Information, position: Int) = information.viewType != ViewType.NONE
    interface OnClickListener: DataModelListAdapter.OnClickListener<Information>
}
