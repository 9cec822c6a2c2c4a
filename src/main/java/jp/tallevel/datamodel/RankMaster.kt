/*
 * Member rank tiers; MoshiHolder reads any rank name not listed here as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * 会員ランク
 */
enum class RankMaster {
    @Json(name = "regular")
    REGULAR,

    @Json(name = "silver")
    SILVER,

    @Json(name = "gold")
    GOLD,

    @Json(name = "platinum")
    PLATINUM,

    UNKNOWN
}
