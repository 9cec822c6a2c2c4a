/*
 * A side menu entry whose view type is always ACCOUNT_CONNECTION. It carries its attribute and a
 * visibility flag that defaults to shown.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.ACCOUNT_CONNECTION
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeIdentifier

/**
 * サイドメニューのログイン・会員登録の項目
 */
data class SideMenuAccountConnection(
    val attribute: SideMenuAttribute,
    private val isShow: Boolean = true
) : SideMenuContent {
    /**
     * The flag is private, so visibility can be read only through this method.
     */
    override fun isShow(): Boolean = isShow

    override fun getItemViewType(): SideMenuItemViewTypeIdentifier = SideMenuItemViewTypeCase.ACCOUNT_CONNECTION
}
