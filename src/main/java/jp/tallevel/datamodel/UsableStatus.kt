/*
 * Coupon availability states from the API; MoshiHolder maps any unlisted status string to UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * クーポンの利用可能状態
 */
enum class UsableStatus {
    @Json(name = "usable")
    USABLE,

    @Json(name = "coming_soon")
    COMING_SOON,

    @Json(name = "end_soon")
    END_SOON,

    @Json(name = "unusable")
    UNUSABLE,

    UNKNOWN
}
