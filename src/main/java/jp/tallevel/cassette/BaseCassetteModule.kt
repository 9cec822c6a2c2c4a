/*
 * Base for bottom-tab modules whose root screen is a cassette page container for a layout id; the
 * companion lists the layout ids of the app's bottom navigation modules that are cassette modules.
 */
package jp.tallevel.cassette

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import jp.tallevel.cassette.ui.container.CassettePageContainerFragment
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule

abstract class BaseCassetteModule : TabModule {

    abstract val layoutId: Long

    var isCreated: Boolean = false
        private set

    @IdRes
    abstract override fun getItemId(): Int

    override fun onAdvanceSelectTab(): Boolean = true

    /**
     * Override this method when you want to return a custom fragment
     */
    override fun getRootFragment(): Fragment =
        CassettePageContainerFragment.newInstance(layoutId).also {
            // Set once a root fragment has been built and never cleared here.
            isCreated = true
        }

    companion object {

        private val bottomTabs: List<TabModule>
            get() = MGReBaseApplication.getInstance().bottomNavigationModules

        val bottomTabLayoutIds: List<Long>
            get() = bottomTabs.filterIsInstance<BaseCassetteModule>().map { it.layoutId }
    }
}
