/*
 * Width and height pair, parsed from JSON and copied across Android parcels as two ints.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class ThumbnailRatio(val width: Int, val height: Int) : DataModel, Parcelable {
    /**
     * Reads width and then height, the same order writeToParcel writes them. Swapping either side
     * would transpose the ratio, so 16:9 would read back as 9:16.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<ThumbnailRatio> {
        override fun createFromParcel(parcel: Parcel): ThumbnailRatio {
            return ThumbnailRatio(parcel)
        }

        override fun newArray(size: Int): Array<ThumbnailRatio?> {
            return arrayOfNulls(size)
        }
    }
}
