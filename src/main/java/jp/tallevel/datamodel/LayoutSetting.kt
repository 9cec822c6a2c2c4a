/*
 * Holds a layout Type and an optional ThumbnailRatio, read from JSON through Moshi and passed
 * between Android components as a Parcelable. The parcel holds the type's enum name, then an int
 * flag of 0 or 1. The ratio's own fields follow only when the flag is 1.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * レイアウト種類と各レイアウトに必要なデータの保持
 */
@JsonClass(generateAdapter = true)
data class LayoutSetting(
    val type: Type,
    @Json(name = "thumbnail_ratio") val thumbnailRatio: ThumbnailRatio?,
) : DataModel, Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutSetting> = object : Parcelable.Creator<LayoutSetting> {
            // Reads in exactly the order that writeToParcel writes. Type.valueOf throws if the
            // stored name matches no constant.
            override fun createFromParcel(source: Parcel): LayoutSetting =
                LayoutSetting(
                    Type.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else ThumbnailRatio.CREATOR.createFromParcel(source)
                )

            override fun newArray(size: Int): Array<LayoutSetting?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        if (thumbnailRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thumbnailRatio.writeToParcel(dest, flags)
        }
    }

    /**
     * 表示するアイテムのレイアウト種類
     */
    enum class Type {
        /**
         * JSON uses these lowercase strings, while parcels store the Kotlin constant names.
         */
        @Json(name = "one_column")
        ONE_COLUMN,

        @Json(name = "two_column")
        TWO_COLUMN,

        @Json(name = "grid")
        GRID,

        @Json(name = "picture_card")
        PICTURE_CARD,
    }
}
