/*
 * Pairs a StaffFull with a headline and its list of items, and moves the whole tree through a
 * Parcel.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StaffDetail(
    val staff: StaffFull,
    @Json(name = "item_headline") val itemHeadline: String,
    val items: List<Item>
) : DataModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        staff.writeToParcel(dest, flags)
        dest.writeString(itemHeadline)
        // The count tells the reader how many items follow: two items are stored as 2 and then
        // each item's fields, and an empty list stores only 0.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaffDetail> {
        override fun createFromParcel(parcel: Parcel): StaffDetail {
            return StaffDetail(
                StaffFull.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                List(parcel.readInt()) {
                    Item.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<StaffDetail?> = arrayOfNulls(size)
    }
}
