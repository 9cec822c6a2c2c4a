/*
 * Pairs a point value with its history entries. The pair is decoded from JSON by a generated Moshi
 * adapter, which takes the entries from the "point_histories" key, and is carried across Android
 * parcels. The parcel holds the point first, then the entry count, then each entry in list order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
class PointHistoryList(
    val point: Point,
    @Json(name = "point_histories")
    val pointHistoryList: List<PointHistory>
) : DataModel, Parcelable {

    constructor(parcel: Parcel) : this(
        Point.CREATOR.createFromParcel(parcel),
        ArrayList<PointHistory>().apply {
            // The count written by writeToParcel sets how many entries are read back, so a count
            // of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(PointHistory.CREATOR.createFromParcel(parcel))
            }
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        point.writeToParcel(parcel, flags)
        // The size must come before the entries because the parcel constructor reads it first to
        // know how many entries follow.
        parcel.writeInt(pointHistoryList.size)
        pointHistoryList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PointHistoryList> {
        override fun createFromParcel(parcel: Parcel): PointHistoryList {
            return PointHistoryList(parcel)
        }

        override fun newArray(size: Int): Array<PointHistoryList?> {
            return arrayOfNulls(size)
        }
    }
}
