/*
 * Lists the barcode kinds the app supports, with the lowercase JSON names Moshi reads and writes.
 * It also converts into them from a loose string or from a coupon's barcode model. The string form
 * throws on null or unknown text, while the coupon form logs a warning and returns null for types
 * it does not map.
 */
package jp.tallevel.core.toolkit.barcode

import com.squareup.moshi.Json

import java.util.Locale

import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.CouponContent
import jp.tallevel.membership.domain.model.BarcodeType

enum class MGReBarcodeType {
    /**
     * Code128
     */
    @Json(name = "code128")
    CODE128,

    /**
     * EAN8
     */
    @Json(name = "ean8")
    EAN8,

    /**
     * EAN13
     */
    @Json(name = "ean13")
    EAN13,

    /**
     * CODABAR(NW-7)
     */
    @Json(name = "codabar")
    CODABAR,

    /**
     * CODE39
     */
    @Json(name = "code39")
    CODE39,

    /**
     * ITF
     */
    @Json(name = "code25_interleaved")
    CODE25_INTERLEAVED,

    /**
     * QRコード
     */
    @Json(name = "qr")
    QR,
    ;

    companion object {
        /**
         * バーコードのフォーマット文字列からバーコードタイプを生成する
         */
        fun of(str: String?): MGReBarcodeType  {
            // A null string fails here with IllegalArgumentException before any matching.
            requireNotNull(str) { "barcode type is null" }
            // Uppercasing with Locale.ROOT makes the match case-insensitive and independent of the
            // device locale, so "nw-7", "NW7" and "codabar" all give CODABAR, and "itf" gives
            // CODE25_INTERLEAVED.
            return when (str.uppercase(Locale.ROOT)) {
                "CODE128" -> CODE128
                "EAN8" -> EAN8
                "EAN13" -> EAN13
                "CODABAR", "NW-7", "NW7" -> CODABAR
                "CODE39" -> CODE39
                "CODE25_INTERLEAVED", "ITF" -> CODE25_INTERLEAVED
                "QR" -> QR
                else -> throw IllegalArgumentException("unknown barcode type: $str")
            }
        }

        /**
         * [CouponContent.Barcode] からバーコードタイプを生成する
         */
        fun of(barcode: CouponContent.Barcode) = when (barcode.type) {
            BarcodeType.CODE128 -> CODE128
            BarcodeType.EAN8 -> EAN8
            BarcodeType.EAN13 -> EAN13
            BarcodeType.CODABAR -> CODABAR
            BarcodeType.CODE39 -> CODE39
            BarcodeType.CODE25_INTERLEAVED -> CODE25_INTERLEAVED
            BarcodeType.QR -> QR
            else -> {
                // This branch makes the function's result nullable, so callers must handle null.
                MGReLogger.w("unknown barcode type detected: ${barcode.type}")
                null
            }
        }
    }
}
