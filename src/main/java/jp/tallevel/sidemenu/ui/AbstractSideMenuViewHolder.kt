/*
 * Base ViewHolder for side-menu cells; each subclass fills its view from one side-menu element.
 */
package jp.tallevel.sidemenu.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuPosition

/**
 * サイドメニューの各セルの ViewHolder
 */
abstract class AbstractSideMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The element arrives as the general SideMenuInterface, together with its SideMenuPosition.
     */
    abstract fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: SideMenuInterface, position: SideMenuPosition)
}
