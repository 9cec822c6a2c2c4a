/*
 * Callback that receives the tapped side-menu element as a SideMenuInterface.
 */
package jp.tallevel.sidemenu.ui

import jp.tallevel.sidemenu.domain.model.SideMenuInterface

/**
 * サイドメニューの要素がタップされた時のリスナー
 */
interface SideMenuClickListenerInterface {
    fun onClick(item: SideMenuInterface)
}
