/*
 * Gender values; this enum has no UNKNOWN, so an unlisted JSON value fails to parse.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * 性別。プロフィール更新では名前を小文字にして送る。
 */
enum class Gender {
    @Json(name = "male")
    MALE,

    @Json(name = "female")
    FEMALE,

    @Json(name = "unselected")
    UNSELECTED
}
