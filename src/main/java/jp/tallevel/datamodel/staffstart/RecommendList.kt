/*
 * Wraps the recommendation sections from a JSON response and parcels them as a count followed by
 * each Recommend written inline, read back through Recommend.CREATOR in the same order.
 */
package jp.tallevel.datamodel.staffstart

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
data class RecommendList(val recommends: List<Recommend>) : DataModel, Parcelable {
    // The list is stored as its size followed by its elements
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Recommend.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * An empty list writes only 0, so the constructor builds an empty list without reading any
     * Recommend.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recommends.size)
        for (recommend in recommends) {
            recommend.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendList> {
        override fun createFromParcel(parcel: Parcel): RecommendList {
            return RecommendList(parcel)
        }

        override fun newArray(size: Int): Array<RecommendList?> {
            return arrayOfNulls(size)
        }
    }
}
