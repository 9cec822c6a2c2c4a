/*
 * A plain label and code pair implementing PrefectureInterface. It is parcelled as the label
 * string followed by the code int and read back in that same order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

data class PrefectureImpl(
    override val label: String,
    override val code: Int,
) : PrefectureInterface, Parcelable {

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
        writeInt(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrefectureImpl> = object : Parcelable.Creator<PrefectureImpl> {
            override fun createFromParcel(source: Parcel): PrefectureImpl = PrefectureImpl(source)
            override fun newArray(size: Int): Array<PrefectureImpl?> = arrayOfNulls(size)
        }
    }
}
