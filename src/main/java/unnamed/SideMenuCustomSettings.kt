/*
 * The custom side-menu items the app accepts; the list is empty.
 */
package unnamed

import jp.tallevel.app.sidemenu.domain.entity.SideMenuCustomItemInterface

/**
 * アプリが受け付けるカスタムサイドメニュー項目の一覧 (このアプリには無い)
 */
object SideMenuCustomSettings {
    val list: List<SideMenuCustomItemInterface> = listOf()
}
