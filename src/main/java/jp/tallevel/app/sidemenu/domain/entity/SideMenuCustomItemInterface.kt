package jp.tallevel.app.sidemenu.domain.entity

import android.content.Context
import jp.tallevel.sidemenu.domain.model.SideMenuAttribute

/**
 * アプリ独自のサイドメニュー項目 (item_type が CUSTOM で [code] が一致するもの)
 */
interface SideMenuCustomItemInterface {
    /** 対応する項目コード */
    val code: String

    /** 項目がタップされた時の処理 */
    fun onClick(context: Context, attribute: SideMenuAttribute)
}
