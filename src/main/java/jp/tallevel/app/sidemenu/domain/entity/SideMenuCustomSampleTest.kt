/*
 * Side-menu entry built for the sample custom cell. It always reports the ITEM view type, and it
 * is shown unless it was made with isShow set to false.
 */
package jp.tallevel.app.sidemenu.domain.entity

import jp.tallevel.sidemenu.domain.model.ITEM
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute
import jp.tallevel.sidemenu.domain.model.SideMenuContent
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeCase
import jp.tallevel.sidemenu.domain.model.SideMenuItemViewTypeIdentifier

/**
 * サンプル用のカスタムセル (cell_sidemenu_sample_test) に表示する項目
 */
data class SideMenuCustomSampleTest(
    val attribute: SideMenuAttribute,
    private val isShow: Boolean = true
) : SideMenuContent {
    override fun isShow(): Boolean = isShow

    override fun getItemViewType(): SideMenuItemViewTypeIdentifier = SideMenuItemViewTypeCase.ITEM
}
