/*
 * Holds a list of Coordinates and writes it to a Parcel as a count followed by each element, and
 * Creator reads them back in that same order.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class CoordinatesList(val coordinates: List<Coordinates>) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first because createFromParcel reads it to learn how many elements
        // follow. An empty list writes just 0.
        dest.writeInt(coordinates.size)
        for (item in coordinates) {
            item.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CoordinatesList> {
        override fun createFromParcel(parcel: Parcel): CoordinatesList {
            val size = parcel.readInt()
            val list = ArrayList<Coordinates>(size)
            repeat(size) {
                list.add(Coordinates.CREATOR.createFromParcel(parcel))
            }
            return CoordinatesList(list)
        }

        override fun newArray(size: Int): Array<CoordinatesList?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoordinatesList> = Creator()
    }
}
