/*
 * Each format maps through Moshi to one lower-case JSON name.
 */
package jp.tallevel.membership.domain.model

import com.squareup.moshi.Json

/**
 * バーコードの種類。[BARCODE] は種類を問わない一次元バーコード。
 */
enum class BarcodeType {
    @Json(name = "code128")
    CODE128,

    @Json(name = "ean8")
    EAN8,

    @Json(name = "ean13")
    EAN13,

    @Json(name = "codabar")
    CODABAR,

    @Json(name = "code39")
    CODE39,

    @Json(name = "code25_interleaved")
    CODE25_INTERLEAVED,

    @Json(name = "qr")
    QR,

    @Json(name = "barcode")
    BARCODE,

    UNKNOWN
}
