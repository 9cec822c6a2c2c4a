/*
 * Image shapes for cassettes; with no UNKNOWN constant, unlisted JSON values fail to parse.
 */
package jp.tallevel.datamodel.cassette

import com.squareup.moshi.Json

/**
 * カセットの画像の形
 */
enum class ImageShape {
    @Json(name = "square")
    SQUARE,

    @Json(name = "round_corner")
    ROUND_CORNER,

    @Json(name = "circle")
    CIRCLE,

    @Json(name = "no_image")
    NO_IMAGE
}
