/*
 * Describes how the top category tab lays out its entries: a layout kind plus an optional
 * picture-card style, read from JSON through Moshi annotations and passed between Android
 * components as a Parcelable. Parcel writing and reading mirror each other field by field: first
 * the layout name string, then an int flag of 1 or 0, then the nested style's own three values
 * only when the flag is 1. The nested style type has its own creator, and the outer reading
 * constructor calls it. The factory methods give a LIST layout with a titled, centered, white
 * picture card.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * カテゴリー（トップ）タブの表示設定
 * Category layout model for the top tab.
 */
@JsonClass(generateAdapter = true)
data class TopCategoryLayoutSetting(
    @Json(name = "type") val layoutType: LayoutType,
    @Json(name = "picture_card_style") val pictureCardStyle: CategoryPictureCardStyle?
) : DataModel, Parcelable {

    /**
     * In JSON these are lowercase strings such as "picture_card", while parcels carry the Kotlin
     * constant name such as PICTURE_CARD, which is read back with valueOf.
     */
    enum class LayoutType : DataModel {
        @Json(name = "list") LIST,
        @Json(name = "grid") GRID,
        @Json(name = "picture_card") PICTURE_CARD
    }

    @JsonClass(generateAdapter = true)
    data class CategoryPictureCardStyle(
        @Json(name = "display_title") val displayTitle: Boolean,
        val position: Position,
        @Json(name = "color_style") val colorStyle: ColorStyle
    ) : DataModel, Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryPictureCardStyle> = object : Parcelable.Creator<CategoryPictureCardStyle> {
                override fun createFromParcel(parcel: Parcel): CategoryPictureCardStyle {
                    return CategoryPictureCardStyle(parcel)
                }

                override fun newArray(size: Int): Array<CategoryPictureCardStyle?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * デフォルトのピクチャーカードスタイルを作成
             */
            fun createDefaultPictureCardStyle() = CategoryPictureCardStyle(true, Position.CENTER, ColorStyle.WHITE)
        }

        enum class Position {
            @Json(name = "center") CENTER,
            @Json(name = "bottom_left") BOTTOM_LEFT
        }

        enum class ColorStyle {
            @Json(name = "white") WHITE,
            @Json(name = "black") BLACK
        }

        /**
         * Reads in the same order writeToParcel writes: an int where any nonzero value means true,
         * then the position and color names; a null string or a name that matches no constant
         * throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            Position.valueOf(parcel.readString()!!),
            ColorStyle.valueOf(parcel.readString()!!)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean is written as the int 1 or 0, because the reading constructor expects an
            // int in this position.
            parcel.writeInt(if (displayTitle) 1 else 0)
            parcel.writeString(position.name)
            parcel.writeString(colorStyle.name)
        }
    }

    /**
     * The flag int decides whether a style is present: 0 gives a null style and nothing more is
     * read, while any other value hands the parcel to the nested creator, which continues from the
     * current read position.
     */
    constructor(parcel: Parcel) : this(
        LayoutType.valueOf(parcel.readString()!!),
        parcel.readInt().takeIf { it != 0 }?.run { CategoryPictureCardStyle.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layoutType.name)
        // The flag goes out before the nested fields so the reader knows whether to read them;
        // with a null style only the 0 follows the layout name.
        pictureCardStyle?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * The default setting uses the LIST layout but still carries a picture-card style, so a parcel
     * of it holds the flag 1 and all three style values.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopCategoryLayoutSetting> = object : Parcelable.Creator<TopCategoryLayoutSetting> {
            override fun createFromParcel(parcel: Parcel): TopCategoryLayoutSetting {
                return TopCategoryLayoutSetting(parcel)
            }

            override fun newArray(size: Int): Array<TopCategoryLayoutSetting?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * デフォルトのカテゴリー_トップタブの表示設定を作成
         */
        fun createDefaultSetting() = TopCategoryLayoutSetting(LayoutType.LIST, CategoryPictureCardStyle.createDefaultPictureCardStyle())
    }
}
