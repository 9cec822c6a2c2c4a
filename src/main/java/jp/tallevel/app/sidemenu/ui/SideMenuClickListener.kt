/*
 * Routes side-menu clicks. The developers-menu item opens CustomDevelopActivity. A CUSTOM item
 * whose code matches an entry in customs is handled by that entry. Everything else, including a
 * CUSTOM item with no matching entry, falls through to the default listener.
 */
package jp.tallevel.app.sidemenu.ui

import android.content.Context

import jp.tallevel.app.develop.CustomDevelopActivity
import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface
import jp.tallevel.sidemenu.domain.entity.SideMenuItem
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemIdCase
import jp.tallevel.sidemenu.domain.model.CUSTOM
import jp.tallevel.sidemenu.domain.model.DEVELOPERS_MENU
import jp.tallevel.sidemenu.ui.DefaultSideMenuClickListener

class SideMenuClickListener(
    private val context: Context,
    private val customs: List<SideMenuCustomItemInterface> = listOf()
) : DefaultSideMenuClickListener(context){
    override fun onClick(item: SideMenuInterface) {
        when (item) {
            is SideMenuItem -> {
                if (item.attribute.itemType == SideMenuItemIdCase.DEVELOPERS_MENU) {
                    // Returns right after starting the activity, so the default handling never
                    // sees this item.
                    context.startActivity(CustomDevelopActivity.createIntent())
                    return
                } else if (item.attribute.itemType == SideMenuItemIdCase.CUSTOM) {
                    customs.find { it.code == item.attribute.code }?.let {
                        it.onClick(context, item.attribute)
                        // Returning here skips super.onClick only when a matching handler ran; an
                        // unmatched CUSTOM item continues to the default listener.
                        return
                    }
                }
            }
            else -> {}
        }
        super.onClick(item)
    }
}
