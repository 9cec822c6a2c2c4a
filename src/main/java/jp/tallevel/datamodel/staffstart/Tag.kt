/*
 * Coordinate tag carrying only a name; Moshi can read it, and it is parcelled by hand. The name is
 * written as a string and read back with !!, which holds because the constructor never accepts a
 * null name.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * コーディネートのタグ
 */
@JsonClass(generateAdapter = true)
data class Tag(
    val name: String
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(source: Parcel): Tag = Tag(source.readString()!!)

            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }
}
