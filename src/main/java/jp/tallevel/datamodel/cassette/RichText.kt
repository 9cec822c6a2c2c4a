/*
 * Holds styled cassette text and serves as one kind of section label. Moshi's generated adapter
 * reads it from JSON, and the Parcelize plugin parcels it. Alignment, color, font and shadow are
 * all optional. None of the nested enums has UNKNOWN, so an unlisted align or weight value fails
 * to parse.
 */
package jp.tallevel.datamodel.cassette

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 装飾つきの文字列。color は "#RRGGBB"。
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RichText(
    val text: String,
    val align: Align?,
    val color: String?,
    val font: Font?,
    val shadow: Shadow?
) : DataModel, Parcelable, CassetteSectionLabel {

    enum class Align {
        @Json(name = "left")
        LEFT,

        @Json(name = "center")
        CENTER,

        @Json(name = "right")
        RIGHT
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Font(
        val size: Int,
        val weight: Weight
    ) : DataModel, Parcelable {
        enum class Weight {
            @Json(name = "normal")
            NORMAL,

            @Json(name = "bold")
            BOLD
        }
    }

    /**
     * A JSON object without an enabled field reads as false.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Shadow(
        val enabled: Boolean? = false
    ) : DataModel, Parcelable
}
