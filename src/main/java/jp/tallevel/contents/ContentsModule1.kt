/*
 * Configures the first contents tab with its menu, item id, host string and bottom tab index 0.
 * That index also lets it take news_id links on the shared news host. get() returns one lazily
 * built instance.
 */
package jp.tallevel.contents

import jp.tallevel.core.R

open class ContentsModule1 : ContentsBaseModule() {
    override val bottomMenuResourceId: Int = R.menu.bottom_menu_contents
    override fun getItemId(): Int = R.id.menu_contents
    override val hostStringId: Int = R.string.app_host_news1
    override val newsBottomTabIndex: Int = 0

    companion object {
        private val _instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContentsModule1() }
        fun get(): ContentsModule1 = _instance
    }
}
