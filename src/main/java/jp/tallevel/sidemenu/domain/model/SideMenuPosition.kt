/*
 * Holds where a side menu item sits, as an index and count within its section and within the whole
 * menu list, and can be put in a Parcel or read and written as JSON.
 */
package jp.tallevel.sidemenu.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * サイドメニューの位置情報を格納するのデータクラス
 *
 * @property inSection サイドメニューのセクション内での位置情報
 * @property inSideMenu サイドメニューのリスト内での位置情報
 * */
@Parcelize
@JsonClass(generateAdapter = true)
data class SideMenuPosition(
    val inSection: Position,
    val inSideMenu: Position
) : DataModel, Parcelable {

    /**
     * 位置情報
     *
     * @property offset 位置のindex
     * @property size サイズ
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Position(
        val offset: Int,
        val size: Int
    ) : DataModel, Parcelable {
        fun isTop() = offset == 0
        /**
         * With size 1 and offset 0, both isTop and isBottom are true.
         */
        fun isBottom() = offset == size - 1
    }
}
