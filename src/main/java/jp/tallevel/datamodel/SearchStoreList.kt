/*
 * Wraps a list of store locations decoded from JSON by Moshi. It is parcelled as a count followed
 * by each store in list order, and the parcel constructor reads the count first and then that many
 * stores.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

@JsonClass(generateAdapter = true)
class SearchStoreList(val stores: List<StoreLocationWithoutDistance>) : DataModel, Parcelable {

    constructor(parcel: Parcel) : this(
        ArrayList<StoreLocationWithoutDistance>().apply {
            // The count read here is the size writeToParcel wrote first. A count of 0 gives an
            // empty list, and a mismatch would misread every following store.
            repeat(parcel.readInt()) {
                add(StoreLocationWithoutDistance.CREATOR.createFromParcel(parcel))
            }
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stores.size)
        stores.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<SearchStoreList> {
        override fun createFromParcel(parcel: Parcel): SearchStoreList {
            return SearchStoreList(parcel)
        }

        override fun newArray(size: Int): Array<SearchStoreList?> {
            return arrayOfNulls(size)
        }
    }
}
