/*
 * Holds one flag, read from JSON key brand_icon_enabled, that switches the brand icon display on
 * or off. It is carried between components as a Parcelable.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StoreConfig(
    /**
     * ブランドアイコン表示設定
     */
    @Json(name = "brand_icon_enabled") val brandIconEnabled: Boolean,
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreConfig> {
            override fun createFromParcel(parcel: Parcel) =
                StoreConfig(parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<StoreConfig>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (brandIconEnabled) 1 else 0)
    }
}
