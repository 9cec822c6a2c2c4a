/*
 * Registration state with an external shop; MoshiHolder reads unlisted values as UNKNOWN.
 */
package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * 外部 EC の会員登録状態
 */
enum class FsRegistrationStatus {
    @Json(name = "registered")
    REGISTERED,

    @Json(name = "unregistered")
    UNREGISTERED,

    UNKNOWN
}
