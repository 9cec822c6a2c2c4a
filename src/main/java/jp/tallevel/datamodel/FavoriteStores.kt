/*
 * Wraps the list found under the JSON key "favorite_stores" and makes it parcelable. The parcel
 * format is a store count followed by each FavoriteStore's own parcel data, nested brands
 * included. Reading mirrors that: FavoriteStore.CREATOR is called once per counted store.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel

/**
 * WebAPI で定義されている FavoriteStores のデータモデル。
 */
@JsonClass(generateAdapter = true)
data class FavoriteStores(
    @Json(name = "favorite_stores") val favoriteStores: List<FavoriteStore>
) : DataModel, Parcelable {
    /** @suppress */
    override fun describeContents(): Int {
        return 0
    }

    /** @suppress */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Store count followed by each store's own parcel data
        dest.writeInt(favoriteStores.size)
        for (store in favoriteStores) {
            store.writeToParcel(dest, flags)
        }
    }

    /** @suppress */
    class Creator : Parcelable.Creator<FavoriteStores> {
        override fun createFromParcel(parcel: Parcel): FavoriteStores {
            // An empty list writes 0 and reads back as an empty list. A negative count would make
            // the ArrayList constructor throw IllegalArgumentException.
            val size = parcel.readInt()
            val favoriteStores = ArrayList<FavoriteStore>(size)
            repeat(size) {
                // Each call advances the parcel position past one whole store, including its
                // brands, so the next iteration starts at the next store.
                favoriteStores.add(FavoriteStore.CREATOR.createFromParcel(parcel))
            }
            return FavoriteStores(favoriteStores)
        }

        override fun newArray(size: Int): Array<FavoriteStores?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteStores> = Creator()
    }
}
