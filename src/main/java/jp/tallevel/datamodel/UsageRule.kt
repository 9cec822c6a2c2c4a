/*
 * Coupon usage limits; MoshiHolder reads unlisted JSON values as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * クーポンの利用回数のルール
 */
enum class UsageRule {
    @Json(name = "once")
    ONCE,

    @Json(name = "unlimited")
    UNLIMITED,

    UNKNOWN
}
