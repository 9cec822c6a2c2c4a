/*
 * Holds a list of Staff as a DataModel that Moshi can parse and Android can pass through a Parcel.
 * writeToParcel stores the count, then each Staff in turn, and Creator reads them back in that
 * same order.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StaffList(
    val staff: List<Staff>
) : DataModel, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // Writing the count first tells createFromParcel how many entries follow: two staff give
        // 2, then two Staff records.
        writeInt(staff.size)
        staff.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<StaffList> {
        override fun createFromParcel(parcel: Parcel) = StaffList(
            List(parcel.readInt()) {
                Staff.CREATOR.createFromParcel(parcel)
            })

        override fun newArray(size: Int) = arrayOfNulls<StaffList>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffList> = Creator()
    }
}
