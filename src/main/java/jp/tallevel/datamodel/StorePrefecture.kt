/*
 * Pairs a prefecture code with its name, parsed from the JSON keys prefecture_code and name
 * through the generated adapter and passed between Android components as a Parcelable whose
 * constructor reads the int then the string in the order writeToParcel writes them.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StorePrefecture(
    @Json(name = "prefecture_code")
    val code: Int,
    @Json(name = "name")
    val name: String
) : DataModel, Parcelable {
    /**
     * The !! holds because writeToParcel always writes the non-null name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePrefecture> =
            object : Parcelable.Creator<StorePrefecture> {
                override fun createFromParcel(parcel: Parcel): StorePrefecture {
                    return StorePrefecture(parcel)
                }

                override fun newArray(size: Int): Array<StorePrefecture?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
