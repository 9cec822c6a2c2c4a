/*
 * Supplies the fifth debug cassette tab: its layout id comes from entry 4 of the stored debug
 * cassette settings, and its root fragment is a page container built from that id. get() hands out
 * a single shared instance.
 */
package jp.tallevel.cassette.debug

import androidx.fragment.app.Fragment
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

internal class DebugCassetteModule5 : BaseCassetteModule() {
    /**
     * Entry 4 is fetched on every read, so whichever layout id is stored when getRootFragment()
     * runs is the one the page uses.
     */
    override val layoutId: Long
        get() = SharedPreferencesManager.getInstance()
            .debugCassetteSetting
            .settings[4]
            .layoutId

    override fun getItemId(): Int = R.id.menu_cassette_dev5

    override fun getBottomNavigationMenuId(): Int =
        R.menu.bottom_menu_cassette_dev5
    override fun getRootFragment(): Fragment =
        CassettePageContainerFragment.newInstance(layoutId)

    companion object {
        private var instance: DebugCassetteModule5? = null
        // A check, then the lock, then a second check, so only the first caller to reach the lock
        // creates and stores the instance.
        fun get(): DebugCassetteModule5 {
            return instance ?: synchronized(this) {
                instance ?: DebugCassetteModule5().also { instance = it }
            }
        }
    }
}
