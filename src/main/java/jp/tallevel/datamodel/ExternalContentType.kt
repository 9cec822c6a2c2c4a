/*
 * Names external content kinds; MoshiHolder reads any unlisted JSON value as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * 外部コンテンツの種類（[ExternalContent.type] の値）
 */
enum class ExternalContentType {
    @Json(name = "blog")
    BLOG,

    UNKNOWN
}
