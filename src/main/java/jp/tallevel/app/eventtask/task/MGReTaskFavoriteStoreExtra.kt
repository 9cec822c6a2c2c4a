/*
 * Carries the store id of a favorite-store event task and an optional StoreFavorite through a
 * Parcel. A leading int marks whether the StoreFavorite is present.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.StoreFavorite

data class MGReTaskFavoriteStoreExtra(
    val storeId: Long,
    val storeFavorite: StoreFavorite?
) : MGReEventTask.Extra, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGReTaskFavoriteStoreExtra> = object : Parcelable.Creator<MGReTaskFavoriteStoreExtra> {
            override fun createFromParcel(parcel: Parcel) = MGReTaskFavoriteStoreExtra(
                storeId = parcel.readLong(),
                storeFavorite = if (parcel.readInt() == 0) null else {
                    StoreFavorite.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MGReTaskFavoriteStoreExtra>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(storeId)
        // When storeFavorite is null only the marker 0 is written. Otherwise the marker 1 is
        // written before the object's own data.
        when (storeFavorite) {
            null -> {
                dest.writeInt(0)
            }
            else -> {
                dest.writeInt(1)
                storeFavorite.writeToParcel(dest, flags)
            }
        }
    }
}
