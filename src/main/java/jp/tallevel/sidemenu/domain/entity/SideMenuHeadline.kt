/*
 * Section divider row for the side menu. Its visibility is the constructor flag as given, and its
 * view type is always HEADLINE.
 */
package jp.tallevel.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.HEADLINE
import jp.tallevel.sidemenu.domain.model.SideMenuInterface
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeIdentifier

/**
 * サイドメニューの見出し (セクションの区切り)
 *
 * @param headline 見出しの文字列 (nullの場合は罫線のみ)
 */
data class SideMenuHeadline(
    val headline: String? = null,
    private val isShow: Boolean = true
) : SideMenuInterface {
    /**
     * A null headline does not hide the row; only this flag does.
     */
    override fun isShow(): Boolean = isShow

    override fun getItemViewType(): SideMenuItemViewTypeIdentifier = SideMenuItemViewTypeCase.HEADLINE
}
