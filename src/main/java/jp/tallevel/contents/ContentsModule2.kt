/*
 * Configures the second contents tab at bottom tab index 1, so news_id links reach it only on its
 * own host. get() returns one lazily built, synchronized instance.
 */
package jp.tallevel.contents

import jp.tallevel.core.R

open class ContentsModule2 : ContentsBaseModule() {
    override val bottomMenuResourceId: Int = R.menu.bottom_menu_contents2
    override fun getItemId(): Int = R.id.menu_contents2
    override val hostStringId: Int = R.string.app_host_news2
    override val newsBottomTabIndex: Int = 1

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ContentsModule2() }
        fun get(): ContentsModule2 = instance
    }
}
