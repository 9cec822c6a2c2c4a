package jp.tallevel.datamodel

import com.squareup.moshi.Json

/**
 * 会員の状態
 */
enum class AccountStatus {
    /**
     * Each JSON name is the lowercased constant name, which is what statusString produces.
     */
    @Json(name = "guest")
    GUEST,

    @Json(name = "provisional")
    PROVISIONAL,

    @Json(name = "regular")
    REGULAR;

    val isGuest: Boolean get() = this == GUEST
    val isProvisional: Boolean get() = this == PROVISIONAL
    val isRegular: Boolean get() = this == REGULAR

    /** The status as the API writes it, e.g. "guest" */
    val statusString: String get() = name.lowercase()
}
