/*
 * Holds the list of store prefectures parsed from the JSON "locations" array. It carries the list
 * across Android parcels by writing the element count, followed by each element.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class StorePrefectureList(@Json(name = "locations") val areaList: List<StorePrefecture>) : DataModel, Parcelable {
    /**
     * Reads the count that writeToParcel writes first, then builds that many elements in order, so
     * a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { StorePrefecture.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(areaList.size)
        for(area in areaList){
            area.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StorePrefectureList> {
        override fun createFromParcel(parcel: Parcel): StorePrefectureList {
            return StorePrefectureList(parcel)
        }

        override fun newArray(size: Int): Array<StorePrefectureList?> {
            return arrayOfNulls(size)
        }
    }
}
