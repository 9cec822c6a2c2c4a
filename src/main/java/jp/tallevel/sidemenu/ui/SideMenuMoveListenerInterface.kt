/*
 * Opens the screen for a side-menu entry, given a Context and that entry's SideMenuAttribute.
 */
package jp.tallevel.sidemenu.ui

import android.content.Context
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

/**
 * サイドメニューから画面を開くモジュール
 */
interface SideMenuMoveListenerInterface {
    fun onClickToMove(context: Context, attribute: SideMenuAttribute)
}
