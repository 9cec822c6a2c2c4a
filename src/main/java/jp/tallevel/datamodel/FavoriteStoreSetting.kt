/*
 * Carries three strings from the web API: a heading, plus the heading and message for the empty
 * case. It can be sent through an Android Parcel. writeToParcel writes the strings in declaration
 * order, and Creator.createFromParcel reads them back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * WebAPI で定義されている FavoriteStoreSetting のデータモデル。
 */
@JsonClass(generateAdapter = true)
data class FavoriteStoreSetting(
    /** 見出し。 */
    val heading: String,
    /** 空の場合の見出し。 */
    @Json(name = "blank_heading") val blankHeading: String,
    /** 空の場合のメッセージ。 */
    @Json(name = "blank_message") val blankMessage: String
) : DataModel, Parcelable {
    /** @suppress */
    override fun describeContents(): Int {
        return 0
    }

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(heading)
        dest.writeString(blankHeading)
        dest.writeString(blankMessage)
    }

    /** @suppress */
    class Creator : Parcelable.Creator<FavoriteStoreSetting> {
        override fun createFromParcel(parcel: Parcel): FavoriteStoreSetting {
            // Kotlin evaluates arguments left to right, so the three reads fill heading,
            // blankHeading and blankMessage in the order writeToParcel wrote them. Swapping writes
            // or parameters would silently exchange the texts, because all three are Strings.
            return FavoriteStoreSetting(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FavoriteStoreSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteStoreSetting> = Creator()
    }
}
