/*
 * Supplies the second debug cassette tab: its layout id comes from entry 1 of the stored debug
 * cassette settings, and its root fragment is a page container built from that id. Callers share
 * one instance obtained through get().
 */
package jp.tallevel.cassette.debug

import androidx.fragment.app.Fragment
import jp.tallevel.cassette.BaseCassetteModule
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

class DebugCassetteModule2 : BaseCassetteModule() {
    /**
     * Looked up again on each read instead of cached, so a new value for slot 1 applies the next
     * time a root fragment is built.
     */
    override val layoutId: Long
        get() = SharedPreferencesManager.getInstance()
            .debugCassetteSetting
            .settings[1]
            .layoutId

    override fun getItemId(): Int = R.id.menu_cassette_dev2

    override fun getBottomNavigationMenuId(): Int =
        R.menu.bottom_menu_cassette_dev2
    override fun getRootFragment(): Fragment =
        CassettePageContainerFragment.newInstance(layoutId)

    companion object {
        private var instance: DebugCassetteModule2? = null
        // Checks once without the lock for speed, then again under the lock, so concurrent first
        // calls still end up with a single instance.
        fun get(): DebugCassetteModule2 {
            return instance ?: synchronized(this) {
                instance ?: DebugCassetteModule2().also { instance = it }
            }
        }
    }
}
