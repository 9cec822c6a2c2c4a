/*
 * Wraps a FavoriteStore with a mutable selection flag so lists of favourites can be marked and
 * carried in Parcels. convert starts every store unselected, toggle flips the flag, and Creator
 * reads back fields in the order writeToParcel writes them.
 */
package jp.tallevel.store.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.FavoriteStore

/**
 * isSelected takes part in the data-class equals, so two wrappers of the same store are unequal
 * when only one is selected.
 */
data class FavoriteStoreViewModel(val favoriteStore: FavoriteStore, var isSelected: Boolean) : DataModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteStoreViewModel> = Creator()

        fun convert(favoriteStores: List<FavoriteStore>): List<FavoriteStoreViewModel> {
            return favoriteStores.map { FavoriteStoreViewModel(it, false) }
        }
    }

    class Creator : Parcelable.Creator<FavoriteStoreViewModel> {
        override fun createFromParcel(parcel: Parcel): FavoriteStoreViewModel {
            // The store's own fields come first, then the flag as an int, where any non-zero value
            // means selected.
            return FavoriteStoreViewModel(
                FavoriteStore.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FavoriteStoreViewModel?> {
            return arrayOfNulls(size)
        }
    }

    fun toggle(): Boolean {
        isSelected = !isSelected
        return isSelected
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        favoriteStore.writeToParcel(dest, flags)
        dest.writeInt(if (isSelected) 1 else 0)
    }

}
