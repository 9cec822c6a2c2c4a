/*
 * A view holder for the sample-test cell. Binding sets a debounced click on the whole row that
 * forwards the item to the injected listener, and shows the item's label in the text view. The
 * label comes from the attribute of a SideMenuCustomSampleTest or SideMenuItem; any other item
 * shows an empty string. The method acts only when the viewHolder argument is of this class, so
 * SideMenuAdapter passes the holder itself.
 */
package jp.tallevel.app.sidemenu.ui

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.app.databinding.CellSidemenuSampleTestBinding
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomSampleTest
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.ui.AbstractSideMenuViewHolder
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface
import jp.tallevel.util.setOnDebounceClickListener

class SideMenuSampleTestViewHolderListener(
    private val binding: CellSidemenuSampleTestBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(itemView = binding.root) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
        (viewHolder as? SideMenuSampleTestViewHolderListener)?.apply {
            val view = binding
            // The click listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            view.root.setOnDebounceClickListener {
                this@SideMenuSampleTestViewHolderListener.onClickListenerInterface.onClick(item)
            }
            val label = when(item){
                is SideMenuCustomSampleTest -> {
                    item.attribute.label
                }
                is SideMenuItem -> {
                    item.attribute.label
                }
                else -> ""
            }
            view.text.text = label
        } ?: return
    }
}
