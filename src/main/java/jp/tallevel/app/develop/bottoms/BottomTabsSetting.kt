/*
 * Holds the bottom menu configuration, parsed from JSON whose top-level key is "bottom_tabs", and
 * lets it travel between Android components through a Parcel. The outer class writes a tab count
 * and then each tab in list order. Its Parcel constructor reads that count and hands each tab to
 * BottomTabSetting.CREATOR. Every field must be written and read in exactly the same order, or
 * every value after the first mismatch is misread.
 */
package jp.tallevel.app.develop.bottoms

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * 下部メニュー
 */
@JsonClass(generateAdapter = true)
data class BottomTabsSetting(
    @Json(name = "bottom_tabs") val tabs: List<BottomTabSetting>
) : Parcelable, DataModel {
    /**
     * Reads the count that writeToParcel writes first, then reads exactly that many tabs; a count
     * of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        tabs = mutableListOf<BottomTabSetting>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(BottomTabSetting.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * 下部タブ設定情報
     *
     * @property layoutId レイアウトプレビューID
     * @property icon アイコン名
     */
    @JsonClass(generateAdapter = true)
    data class BottomTabSetting(
        val type: String,
        val title: String,
        val url: String?,
        @Json(name = "layout_id") val layoutId: Long?,
        val icon: String?
    ) : Parcelable, DataModel {
        // Reads fields in the exact order that writeToParcel writes them; type and title use !!,
        // so a null string in either slot throws instead of building a tab.
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(title)
            parcel.writeString(url)
            // The nullable layoutId is encoded as an int flag followed by a long only when
            // present: layoutId 7 writes 1 then 7, while null writes just 0, matching the
            // constructor's check of readInt() == 0.
            if (layoutId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(layoutId)
            }
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BottomTabSetting> {
            override fun createFromParcel(parcel: Parcel): BottomTabSetting {
                return BottomTabSetting(parcel)
            }

            override fun newArray(size: Int): Array<BottomTabSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The count goes first because the Parcel constructor needs it to know how many tabs to read
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabs.size)
        tabs.forEach { tab ->
            tab.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomTabsSetting> {
        override fun createFromParcel(parcel: Parcel): BottomTabsSetting {
            return BottomTabsSetting(parcel)
        }

        override fun newArray(size: Int): Array<BottomTabsSetting?> {
            return arrayOfNulls(size)
        }
    }
}
