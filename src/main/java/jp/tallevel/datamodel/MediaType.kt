/*
 * Media kinds; MoshiHolder reads any unlisted JSON value as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * メディアの種類（[Media.type] の値）
 */
enum class MediaType {
    @Json(name = "image")
    IMAGE,

    @Json(name = "video")
    VIDEO,

    UNKNOWN
}
