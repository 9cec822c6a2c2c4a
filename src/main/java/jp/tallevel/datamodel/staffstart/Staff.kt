/*
 * Holds one staff entry decoded from JSON, with snake_case keys mapped by @Json, and flattens it
 * into a Parcel field by field. createFromParcel reads the values back in exactly the order
 * writeToParcel writes them, so a new field must go at the same position in both.
 */
package jp.tallevel.datamodel.staffstart

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class Staff(
    val id: Long,
    val image: Uri?,
    @Json(name = "label_name") val labelName: String?,
    val name: String,
    @Json(name = "personal_info") val personalInfo: String?,
    @Json(name = "rank_number") val rankNumber: Int?
) : DataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Read back with Staff's class loader so the Uri's creator can be found; a null image
        // round-trips as null.
        dest.writeParcelable(image, flags)
        dest.writeString(labelName)
        dest.writeString(name)
        dest.writeString(personalInfo)
        // Presence flag, followed by the value when present
        if (rankNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rankNumber)
        }
    }

    companion object CREATOR : Parcelable.Creator<Staff> {
        override fun createFromParcel(parcel: Parcel): Staff {
            // name is never null when written, so the !! on its read fails only if the parcel is
            // out of step; for rankNumber, a flag of 0 gives null, while flag 1 followed by 7
            // gives 7.
            return Staff(
                parcel.readLong(),
                parcel.readParcelable(Staff::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Staff?> = arrayOfNulls(size)
    }
}
