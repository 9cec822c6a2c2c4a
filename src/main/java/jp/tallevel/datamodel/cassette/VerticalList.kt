/*
 * Vertical list cassette read from JSON: column count, display style, optional image shape and
 * items. Its enums have no UNKNOWN, so an unlisted style or image_shape fails to parse. Since
 * style is non-null, a missing style is also an error.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 縦並びのリストカセット
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class VerticalList(
    @Json(name = "column_size") val columnSize: Int,
    val style: Style,
    @Json(name = "image_shape") val imageShape: ImageShape?,
    val items: List<ListItem>
) : CassetteDataModel, Parcelable {

    /**
     * 文字を画像の中に重ねる（INSIDE）、画像の下に出す（OUTSIDE）、画像だけ（ONLY_IMAGE）
     */
    enum class Style {
        @Json(name = "inside")
        INSIDE,

        @Json(name = "outside")
        OUTSIDE,

        @Json(name = "only_image")
        ONLY_IMAGE
    }
}
