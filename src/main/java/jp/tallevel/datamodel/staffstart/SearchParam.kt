/*
 * Bundles a coordinate filter and a staff filter into one value that Moshi can read from JSON and
 * Android can pass through a Parcel. Its parcel form is just the two nested params written back to
 * back.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class SearchParam(
    val coordinate: CoordinatesSearchParam,
    val staff: StaffSearchParam
) : DataModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        coordinate.writeToParcel(dest, flags)
        staff.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SearchParam> {
        override fun createFromParcel(parcel: Parcel): SearchParam {
            // Reads in the same order writeToParcel wrote, coordinate first and then staff,
            // because nothing in the parcel marks where one ends.
            return SearchParam(
                coordinate = CoordinatesSearchParam.CREATOR.createFromParcel(parcel),
                staff = StaffSearchParam.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SearchParam?> {
            return arrayOfNulls(size)
        }
    }
}
