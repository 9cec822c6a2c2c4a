/*
 * Lists the limit rules a stamp can carry, each mapped to a JSON string by @Json and made
 * Parcelable by writing the constant's name.
 */
package jp.tallevel.datamodel.stampcard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

enum class StampLimitType : DataModel, Parcelable {
    @Json(name = "none")
    NONE,

    @Json(name = "once_a_day")
    ONCE_A_DAY,

    @Json(name = "once_a_day_by_store")
    ONCE_A_DAY_BY_STORE,

    UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampLimitType> {
            override fun createFromParcel(parcel: Parcel): StampLimitType {
                // Reads back the name written by writeToParcel, so renaming a constant breaks
                // parcels that hold the old name, since valueOf throws on it.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<StampLimitType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
