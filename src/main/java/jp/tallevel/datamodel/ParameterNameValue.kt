/*
 * Pairs a name string with a value string, decoded by Moshi and passed through a Parcel as two
 * strings in field order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ParameterNameValue(
        val name: String,
        val value: String
) : DataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParameterNameValue> {
            // Both reads assert non-null, so a Parcel holding a null string in either slot throws
            // instead of building the object.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ParameterNameValue(
                        readString()!!,
                        readString()!!
                )
            }

            override fun newArray(size: Int): Array<ParameterNameValue?> = arrayOfNulls(size)
        }
    }
}
