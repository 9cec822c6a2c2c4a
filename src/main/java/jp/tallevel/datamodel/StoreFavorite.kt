/*
 * Holds the store to switch to, the list of favorite stores, and an optional untyped
 * originalResponse. The value is parsed from JSON and passed around as a Parcelable. The parcel
 * layout is changeStore, then the favorite count, then each favorite, then originalResponse
 * written with writeValue. createFromParcel must read back in exactly that order.
 */
package jp.tallevel.datamodel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jp.tallevel.core.data.DataModel

/**
 * お気に入りされている店舗一覧と、お気に入り店舗登録により切り替わる店舗
 */
@JsonClass(generateAdapter = true)
data class StoreFavorite(
    @Json(name = "change_store") val changeStore: FavoriteStore,
    @Json(name = "favorite_stores") val favoriteStores: List<FavoriteStore>,
    @Json(name = "original_response") val originalResponse: Any? = null
) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreFavorite> {
            override fun createFromParcel(parcel: Parcel): StoreFavorite {
                return StoreFavorite(
                    changeStore = FavoriteStore.CREATOR.createFromParcel(parcel),
                    favoriteStores = mutableListOf<FavoriteStore>().apply {
                        repeat(parcel.readInt()) {
                            add(FavoriteStore.CREATOR.createFromParcel(parcel))
                        }
                    },
                    originalResponse = parcel.readValue(StoreFavorite::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<StoreFavorite?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        changeStore.writeToParcel(parcel, flags)
        // The list is non-null, so unlike StoreConditions it has no presence flag. Only the size
        // comes before the elements: two stores are written as 2 followed by both stores.
        parcel.writeInt(favoriteStores.size)
        favoriteStores.forEach { favoriteStore ->
            favoriteStore.writeToParcel(parcel, flags)
        }
        // writeValue accepts only types that Parcel knows how to write, so originalResponse must
        // hold one of those types.
        parcel.writeValue(originalResponse)
    }
}
