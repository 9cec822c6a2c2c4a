/*
 * Each constant pairs an Android color int with a shadow flag. UNKNOWN uses black without a
 * shadow, like BLACK.
 */
package jp.tallevel.membership.domain.model

import android.graphics.Color
import com.squareup.moshi.Json

/**
 * 会員証の文字色。[hasShadow] なら文字に影をつける。
 */
enum class MembershipTextColorType(val color: Int, val hasShadow: Boolean) {
    @Json(name = "white")
    WHITE(Color.WHITE, true),

    @Json(name = "black")
    BLACK(Color.BLACK, false),

    UNKNOWN(Color.BLACK, false)
}
