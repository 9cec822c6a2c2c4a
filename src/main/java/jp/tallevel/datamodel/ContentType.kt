/*
 * Names the kinds of tab content; through MoshiHolder, unlisted JSON values read as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * タブのコンテンツの種類。知らない値は [UNKNOWN] になり、そのタブは出さない。
 */
enum class ContentType {
    @Json(name = "news")
    NEWS,

    @Json(name = "webview")
    WEBVIEW,

    UNKNOWN
}
