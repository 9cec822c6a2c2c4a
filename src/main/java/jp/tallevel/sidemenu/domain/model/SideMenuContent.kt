package jp.tallevel.sidemenu.domain.model

/**
 * 見出し以外のサイドメニュー要素（見出しの間にまとめられるもの）
 */
interface SideMenuContent : SideMenuInterface
