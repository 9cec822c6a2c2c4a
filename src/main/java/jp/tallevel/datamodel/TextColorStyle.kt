/*
 * Text colour style that is read from JSON as "white" or "black" and parcelled by writing its
 * constant name.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import jp.tallevel.core.data.DataModel

enum class TextColorStyle: Parcelable, DataModel {
    @Json(name = "white")
    WHITE,
    @Json(name = "black")
    BLACK,
    UNKNOWN;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextColorStyle> {
        override fun createFromParcel(parcel: Parcel): TextColorStyle {
            // valueOf throws if the parcel holds a name that no constant has.
            return TextColorStyle.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TextColorStyle?> {
            return arrayOfNulls(size)
        }
    }

}
