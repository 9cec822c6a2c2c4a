/*
 * Defines the second bottom tab of the cassette module, pairing its menu item and bottom menu
 * resource with a root fragment built from a layout id; get() hands out one shared instance.
 */
package jp.tallevel.app.cassette

import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * カセットモジュールのBottomTab2
 */
class CassetteModule2 : BaseCassetteModule() {
    private val itemId = R.id.menu_cassette2

    /**
     * Read from the integer resource on every access, not cached, and widened to Long for the page
     * container.
     */
    override val layoutId: Long get() {
        return ResourceUtils.getInteger(R.integer.cassette_bottom_tab_2_layout_id).toLong()
    }

    override fun getItemId(): Int {
        return itemId
    }

    override fun getBottomNavigationMenuId(): Int {
        return R.menu.bottom_menu_cassette2
    }

    override fun getRootFragment(): Fragment {
        return CassettePageContainerFragment.newInstance(layoutId)
    }

    companion object {
        private var instance: CassetteModule2? = null

        fun get(): CassetteModule2 {
            // ダブルチェックで初回のみ生成
            return instance ?: kotlin.synchronized(this) {
                // Rechecked under the lock so a caller that waited behind the first creator reuses
                // that instance.
                instance ?: CassetteModule2().also {
                    instance = it
                }
            }
        }
    }
}
