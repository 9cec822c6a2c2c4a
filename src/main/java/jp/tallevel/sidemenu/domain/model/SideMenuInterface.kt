package jp.tallevel.sidemenu.domain.model

/**
 * サイドメニューのリストに並ぶ要素（見出し・項目・アカウント連携）
 */
interface SideMenuInterface {
    /** 表示するかどうか */
    fun isShow(): Boolean

    /** リスト上の表示タイプ */
    fun getItemViewType(): SideMenuItemViewTypeIdentifier
}
