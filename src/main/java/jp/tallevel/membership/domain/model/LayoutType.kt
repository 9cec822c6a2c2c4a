/*
 * A card layout read through Moshi. UNKNOWN has no JSON name.
 */
package jp.tallevel.membership.domain.model

import com.squareup.moshi.Json

/**
 * 会員証のレイアウト（バーコードか QR コード）
 */
enum class LayoutType {
    @Json(name = "barcode")
    BARCODE,

    @Json(name = "qr")
    QR,

    UNKNOWN
}
