/*
 * News list filter segments; only ALL is defined, written as "all".
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * ニュース一覧の絞り込み（名前を小文字にして segment で送る）
 */
enum class NewsSegment {
    @Json(name = "all")
    ALL
}
