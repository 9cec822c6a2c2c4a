/*
 * Binds a side-menu item cell from a SideMenuItem: label, optional badge, optional icon loaded
 * through MGReImageLoader, a bottom divider, and a debounced click forwarded to the shared click
 * interface. Each bind resets the header border to gone, so a caller wanting it must call
 * showHeaderBorder after onBindViewHolder. Rows whose isShow is false are collapsed to zero size.
 */
package jp.tallevel.sidemenu.ui

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationItemBinding
import jp.tallevel.core.toolkit.image.MGReImageLoader
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

open class SideMenuItemViewHolderListener(
    val binding: CellNavigationItemBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
        if (viewHolder !is SideMenuItemViewHolderListener) return
        val sideMenuItem = item as? SideMenuItem ?: return
        val binding = viewHolder.binding
        // クリックリスナー
        binding.root.setOnDebounceClickListener {
            onClickListenerInterface.onClick(item)
        }
        binding.navigationCount.run {
            // A null, empty or blank badge hides the count view. A blank but non-null badge still
            // has its text set.
            isVisible = !sideMenuItem.badgeText.isNullOrBlank()
            sideMenuItem.badgeText?.let {
                text = it
            }
        }
        binding.label.setText(sideMenuItem.attribute.label)

        val image = sideMenuItem.attribute.image
        binding.icon.isVisible = image != null
        image?.let {
            MGReImageLoader.load(binding.icon.context, it)
                .into(binding.icon)
        }

        binding.headerBorder.visibility = View.GONE
        binding.border.run {
            // The divider is hidden when position.inSection.isBottom() is true.
            isVisible = !position.inSection.isBottom()
        }
        binding.root.layoutParams = when (sideMenuItem.isShow()) {
            true -> RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            false -> RecyclerView.LayoutParams(0, 0)
        }
    }

    /**
     * メニューの区切りとなる線を表示する
     */
    fun showHeaderBorder(viewHolder: SideMenuItemViewHolderListener) {
        // Acts on the given holder's binding, and the next onBindViewHolder sets the border back
        // to gone.
        viewHolder.binding.headerBorder.visibility = View.VISIBLE
    }
}
