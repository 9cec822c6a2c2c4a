/*
 * Side-menu entry that wraps a SideMenuAttribute and an optional badge. As a SideMenuContent it
 * sits between headlines, and its view type is always ITEM.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeIdentifier

/**
 * サイドメニューの項目
 *
 * @param badgeText 未読数などのバッジ (null・空なら非表示)
 * @param isAcceptCustomItem カスタム項目として受け付けられているか (false なら表示しない)
 */
data class SideMenuItem(
    val attribute: SideMenuAttribute,
    val badgeText: String? = null,
    private val isShow: Boolean = true,
    val isAcceptCustomItem: Boolean = true
) : SideMenuContent {
    /**
     * The entry shows only when both flags are true. For example, isShow true with
     * isAcceptCustomItem false gives false. badgeText plays no part.
     */
    override fun isShow(): Boolean = isShow && isAcceptCustomItem

    override fun getItemViewType(): SideMenuItemViewTypeIdentifier = SideMenuItemViewTypeCase.ITEM
}
