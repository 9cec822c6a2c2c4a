/*
 * Describes how a picture card is laid out: whether the title and button are shown, plus three
 * enum choices whose JSON spellings come from the @Json names on each constant. In a Parcel the
 * enums travel as their Kotlin constant names rather than those JSON names, and the booleans
 * travel as 1 or 0. They are written in one fixed order that createFromParcel must read back in
 * the same way.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class PictureCardStyle(
        val position: Position,
        @Json(name = "display_title") val displayTitle: Boolean,
        @Json(name = "color_style") val colorStyle: ColorStyle,
        @Json(name = "button_style") val buttonStyle: ButtonStyle,
        @Json(name = "display_button") val displayButton: Boolean
) : DataModel, Parcelable {

    enum class Position {
        @Json(name = "center") CENTER,
        @Json(name = "bottom_left") BOTTOM_LEFT
    }

    enum class ColorStyle {
        @Json(name = "white") WHITE,
        @Json(name = "black") BLACK
    }

    enum class ButtonStyle {
        @Json(name = "solid") SOLID,
        @Json(name = "outline") OUTLINE
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // createFromParcel resolves these names with valueOf, so renaming an enum constant
            // breaks reading any Parcel written before the rename.
            writeString(position.name)
            writeInt(if (displayTitle) 1 else 0)
            writeString(colorStyle.name)
            writeString(buttonStyle.name)
            writeInt(if (displayButton) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PictureCardStyle> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                PictureCardStyle(
                        Position.valueOf(readString()!!),
                        readInt() != 0,
                        ColorStyle.valueOf(readString()!!),
                        ButtonStyle.valueOf(readString()!!),
                        readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PictureCardStyle?> = arrayOfNulls(size)
        }
    }
}
