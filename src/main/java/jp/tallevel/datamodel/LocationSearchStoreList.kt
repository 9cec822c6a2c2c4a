/*
 * Carries the stores found by a location search, each with an optional distance, plus optional
 * config and conditions, which Moshi reads from the JSON keys "config" and "conditions". For
 * passing through an Android Parcel, writeToParcel and Creator.createFromParcel form a pair that
 * must keep one layout: the store count, each store, then a 0/1 presence flag before each optional
 * object.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * 位置情報検索店舗リスト取得APIの返り値
 */
@JsonClass(generateAdapter = true)
data class LocationSearchStoreList(
    val stores: List<StoreLocationWithOptionalDistance>,
    @Json(name = "config")
    val storeConfig: StoreConfig?,
    @Json(name = "conditions")
    val storeConditions: StoreConditions?
) : DataModel, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: two stores, no config and some conditions are written as 2, store, store, 0, 1,
     * conditions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(stores.size)
        stores.forEach { it.writeToParcel(dest, flags) }
        // Optional values are prefixed with a presence flag
        if (storeConfig == null) {
            writeInt(0)
        } else {
            writeInt(1)
            storeConfig.writeToParcel(dest, flags)
        }
        if (storeConditions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            storeConditions.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<LocationSearchStoreList> {
        override fun createFromParcel(parcel: Parcel): LocationSearchStoreList =
            parcel.run {
                // Kotlin evaluates these arguments left to right, so the list, the config flag and
                // the conditions flag are read in the order they were written.
                LocationSearchStoreList(
                    ArrayList<StoreLocationWithOptionalDistance>()
                        .apply {
                            repeat(readInt()) {
                                add(parcelableCreator<StoreLocationWithOptionalDistance>().createFromParcel(parcel))
                            }
                        },
                    if (readInt() == 0) null else StoreConfig.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) null else StoreConditions.CREATOR.createFromParcel(parcel)
                )
            }

        override fun newArray(size: Int): Array<LocationSearchStoreList?> {
            return arrayOfNulls(size)
        }
    }
}
