package jp.tallevel.sidemenu.domain.model

/**
 * サイドメニューの表示タイプ
 */
object SideMenuItemViewTypeCase

/** 見出し */
val SideMenuItemViewTypeCase.HEADLINE get() = SideMenuItemViewType(0)

/** メニュー項目 */
val SideMenuItemViewTypeCase.ITEM get() = SideMenuItemViewType(1)

/** ログイン・会員登録 */
val SideMenuItemViewTypeCase.ACCOUNT_CONNECTION get() = SideMenuItemViewType(2)
