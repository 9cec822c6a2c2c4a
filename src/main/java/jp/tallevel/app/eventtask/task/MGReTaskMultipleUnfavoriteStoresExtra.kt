/*
 * Carries two FavoriteStore lists for an event task that unfavorites several stores: the stores
 * being removed and the stores that remain favorites. Each list goes into the Parcel as a size int
 * followed by its elements, unfavoriteStores first. createFromParcel reads them in that same
 * order.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.FavoriteStore

data class MGReTaskMultipleUnfavoriteStoresExtra(
    val unfavoriteStores: List<FavoriteStore>,
    val favoriteStores: List<FavoriteStore>
) : MGReEventTask.Extra, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGReTaskMultipleUnfavoriteStoresExtra> = object : Parcelable.Creator<MGReTaskMultipleUnfavoriteStoresExtra> {
            // Both lists have the same element type, so a mismatch in order would give no error
            // and just swap the lists. Each count prefix decides how many FavoriteStore records go
            // into its list.
            override fun createFromParcel(parcel: Parcel): MGReTaskMultipleUnfavoriteStoresExtra {
                return MGReTaskMultipleUnfavoriteStoresExtra(
                    unfavoriteStores = buildList<FavoriteStore> {
                        repeat(parcel.readInt()) {
                            add(FavoriteStore.CREATOR.createFromParcel(parcel))
                        }
                    },
                    favoriteStores = buildList<FavoriteStore> {
                        repeat(parcel.readInt()) {
                            add(FavoriteStore.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MGReTaskMultipleUnfavoriteStoresExtra>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, two unfavorite stores and no favorite stores write 2, the two stores, and
        // then 0.
        dest.writeInt(unfavoriteStores.size)
        unfavoriteStores.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(favoriteStores.size)
        favoriteStores.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
