/*
 * Binds a side-menu account-connection cell: an optional label that is shown only when present, a
 * main label, and a debounced click that passes the item to the shared click interface. Nothing is
 * bound unless both the holder and the item have the matching types.
 */
package jp.tallevel.sidemenu.ui

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.core.databinding.CellNavigationAccountConnectionBinding
import jp.tallevel.sidemenu.domain.entity.SideMenuAccountConnection
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.util.setOnDebounceClickListener

open class SideMenuAccountConnectionViewHolderListener(
    val binding: CellNavigationAccountConnectionBinding,
    private val onClickListenerInterface: SideMenuClickListenerInterface
) : AbstractSideMenuViewHolder(binding.root) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition) {
        if (viewHolder !is SideMenuAccountConnectionViewHolderListener) return
        val accountConnection = item as? SideMenuAccountConnection ?: return
        // Views come from the holder passed in, not from this instance.
        val binding = viewHolder.binding
        binding.customFontTextView4.run {
            accountConnection.attribute.optionalLabel.let {
                // A null label only hides the view, and its old text stays because text is set
                // only when the label is non-null.
                isVisible = it != null
                it?.let { text = it }
            }
        }
        binding.label.setOnDebounceClickListener { onClickListenerInterface.onClick(item) }
        binding.label.setText(accountConnection.attribute.label)
    }
}
