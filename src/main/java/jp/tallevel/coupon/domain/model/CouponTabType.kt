package jp.tallevel.coupon.domain.model

import androidx.annotation.StringRes
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * クーポン画面のタブ (詳細画面へは呼び出し元として Serializable で渡す)
 */
enum class CouponTabType(@StringRes private val titleId: Int) {
    /** 利用可能なクーポン */
    ACTIVE(R.string.coupon_tab_active),

    /** 利用済み・休止中のクーポン (履歴) */
    INACTIVE(R.string.coupon_tab_inactive),

    /** お気に入りのクーポン */
    FAVOROITE(R.string.coupon_tab_favorite);

    /** タブに表示する名前 */
    val title: String
        get() = ResourceUtils.getString(titleId)
}
