/*
 * Extends the default side-menu adapter with app-defined custom items. A code found in customList
 * is accepted as a menu entry. A click on a CUSTOM item with that code runs the matching handler
 * before the default click handling. Holders of the sample-test type bind themselves instead of
 * using the default binding. updateCustomSettings() runs once at construction, and its behaviour
 * comes from the base class.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.SideMenuPosition
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.ui.DefaultSideMenuAdapter
import jp.tallevel.sidemenu.ui.SideMenuClickListenerInterface

open class SideMenuAdapter(
    private val context: Context,
    items: List<SideMenuInterface>,
    clickListener: SideMenuClickListenerInterface,
    private val customList: List<SideMenuCustomItemInterface> = listOf()
) : DefaultSideMenuAdapter(context = context, items = items.toMutableList(), clickListener = clickListener) {

    init {
        updateCustomSettings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < 0) {
            MGReLogger.w("invalid position: ${position}")
            return
        }

        // Binds a position only if it lies inside both items and positions. For example, position
        // 5 with five items is logged and the row is left unbound.
        if (position < items.size && position < positions.size) {
            val item = items[position] as SideMenuInterface
            val positions = positions[position] as SideMenuPosition
            // A sample-test holder binds itself and returns, so the default binding is skipped for
            // it.
            if (holder is SideMenuSampleTestViewHolderListener) {
                holder.onBindViewHolder(holder, item, positions)
                return
            }
            super.onBindViewHolder(holder, position)
        } else {
            MGReLogger.w("invalid position: ${position}")
            return
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position] as SideMenuInterface
        return super.getItemViewType(position)
    }

    override fun onClick(item: SideMenuInterface) {
        when (item) {
            is SideMenuItem -> {
                if (item.attribute.itemType == SideMenuItemIdCase.CUSTOM) {
                    // Only the first custom entry with a matching code handles the click. If none
                    // matches, nothing extra happens, and super.onClick still runs in every case.
                    customList.find { it.code == item.attribute.code }
                        ?.onClick(context, item.attribute)
                }
            }
            else -> {}
        }
        super.onClick(item)
    }

    override fun isAcceptCustomItem(code: String): Boolean {
        // A code listed in customList is accepted outright. Any other code is left to the base
        // class to decide.
        for (custom in customList) {
            if (custom.code == code) return true
        }
        return super.isAcceptCustomItem(code)
    }
}
