/*
 * Holds the staff-start home tab configuration as a list of tabs, which Moshi builds from JSON and
 * Android passes between components as a Parcel. The setting writes the tab count and then each
 * tab's fields in a fixed order, and its CREATOR reads them back in the same order. TabType maps
 * the JSON strings to enum constants, while the Parcel stores the constant name instead.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * スタッフ起点ホーム設定
 */
@JsonClass(generateAdapter = true)
data class StaffStartSetting(
    val tabs: List<StaffStartTab>
) : DataModel, Parcelable {
    /**
     * スタッフ起点TAB
     */
    @JsonClass(generateAdapter = true)
    data class StaffStartTab(
        val id: Long,
        val name: String,
        val type: TabType,
        @Json(name = "blank_heading") val blankHeading: String?,
        @Json(name = "blank_message") val blankMessage: String?,
        @Json(name = "setting_button_message") val settingButtonMessage: String?
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the id, the name, the enum constant name and the three optional texts; a null
         * text is written as a null string and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            // Stores the constant name (FAVORITE_STAFF), not the type string (favorite_staff),
            // because the reader restores it with valueOf.
            dest.writeString(type.name)
            dest.writeString(blankHeading)
            dest.writeString(blankMessage)
            dest.writeString(settingButtonMessage)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StaffStartTab> {
                override fun createFromParcel(parcel: Parcel): StaffStartTab {
                    // Named arguments do not change the read order, since the reads still run top
                    // to bottom and must mirror writeToParcel. valueOf throws
                    // IllegalArgumentException for a name that is not a constant.
                    return StaffStartTab(
                        id = parcel.readLong(),
                        name = parcel.readString()!!,
                        type = TabType.valueOf(parcel.readString()!!),
                        blankHeading = parcel.readString(),
                        blankMessage = parcel.readString(),
                        settingButtonMessage = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<StaffStartTab?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * タブの種類
     */
    enum class TabType(val type: String) {
        /**
         * 全体
         */
        @Json(name = "all")
        ALL("all"),

        /**
         * おすすめ
         */
        @Json(name = "recommend")
        RECOMMEND("recommend"),

        /**
         * お気に入りコーディネート
         */
        @Json(name = "favorite_coordinate")
        FAVORITE_COORDINATE("favorite_coordinate"),

        /**
         * お気に入りスタッフ
         */
        @Json(name = "favorite_staff")
        FAVORITE_STAFF("favorite_staff"),

        /**
         * スタッフ
         */
        @Json(name = "staff")
        STAFF("staff"),

        /**
         * それ以外
         */
        UNKNOWN("");

        companion object {
            /**
             * typeからTabTypeを取得する
             */
            fun of(name: String): TabType? {
                // Does a linear search comparing each constant's type string. of("staff") returns
                // STAFF, and of("") returns UNKNOWN because its type is empty. Any other unmatched
                // string returns null, not UNKNOWN.
                for (t in values()) {
                    if (t.type == name) {
                        return t
                    }
                }
                return null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The tab count goes first so the reader knows how many tab records follow.
        dest.writeInt(tabs.size)
        tabs.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StaffStartSetting> {
            override fun createFromParcel(parcel: Parcel): StaffStartSetting {
                val tabs = mutableListOf<StaffStartTab>()
                // The count is read once as the loop bound, and each pass reads one full tab
                // record, so an empty list round-trips as just a count of 0.
                for (i in 0 until parcel.readInt()) {
                    tabs.add(StaffStartTab.CREATOR.createFromParcel(parcel))
                }
                return StaffStartSetting(tabs)
            }

            override fun newArray(size: Int): Array<StaffStartSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
