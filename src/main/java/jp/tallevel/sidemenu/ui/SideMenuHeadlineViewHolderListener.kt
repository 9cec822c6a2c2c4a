/*
 * Binds a side-menu headline cell. It sets the label, wires a debounced click that forwards the
 * item, and shows or collapses the row according to the headline's isShow result. Nothing is bound
 * when the holder or item type does not match.
 */
package jp.tallevel.sidemenu.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationLabelBinding
import jp.tallevel.sidemenu.domain.entity.SideMenuHeadline
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

open class SideMenuHeadlineViewHolderListener(
    private val binding: CellNavigationLabelBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
        if (viewHolder !is SideMenuHeadlineViewHolderListener) return
        val sideMenuHeadline = item as? SideMenuHeadline ?: return
        // クリックリスナー
        viewHolder.binding.root.setOnDebounceClickListener {
            onClickListenerInterface.onClick(item)
        }
        viewHolder.binding.label.setText(sideMenuHeadline.headline)
        // Hiding the view alone would still leave its space in the list. A hidden headline
        // therefore also gets zero-size layout params, while a shown one gets full width and
        // content height.
        itemView.run {
            isVisible = sideMenuHeadline.isShow()
            layoutParams = when (sideMenuHeadline.isShow()) {
                true -> RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                false -> RecyclerView.LayoutParams(0, 0)
            }
        }
    }
}
