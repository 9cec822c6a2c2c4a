/*
 * Carries a favorite-brands event task extra: a first-time flag and three Brand lists for the
 * current favorites, the added brands and the deleted brands. writeToParcel writes the flag as an
 * int, then each list as a count followed by its brands. createFromParcel reads them back in that
 * same order.
 */
package jp.tallevel.app.eventtask.task

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.Brand

class MGReTaskFavoriteBrandsExtra(
    val isFirst: Boolean,
    val favoriteBrands: List<Brand>,
    val addedBrands: List<Brand>,
    val deletedBrands: List<Brand>
) : MGReEventTask.Extra, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGReTaskFavoriteBrandsExtra> = object : Parcelable.Creator<MGReTaskFavoriteBrandsExtra> {
            // The three lists share one element type, so each count prefix marks where the next
            // list starts. Swapping the read order would silently put brands in the wrong list
            // rather than fail.
            override fun createFromParcel(parcel: Parcel) = MGReTaskFavoriteBrandsExtra(
                isFirst = parcel.readInt() != 0,
                favoriteBrands =  buildList<Brand> {
                    repeat(parcel.readInt()) {
                        add(Brand.CREATOR.createFromParcel(parcel))
                    }
                },
                addedBrands = buildList<Brand> {
                    repeat(parcel.readInt()) {
                        add(Brand.CREATOR.createFromParcel(parcel))
                    }
                },
                deletedBrands = buildList<Brand> {
                    repeat(parcel.readInt()) {
                        add(Brand.CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MGReTaskFavoriteBrandsExtra>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here is flag, favoriteBrands, addedBrands, deletedBrands, and it must match
        // the reads in CREATOR.
        dest.writeInt(if (isFirst) 1 else 0)
        dest.writeInt(favoriteBrands.size)
        favoriteBrands.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(addedBrands.size)
        addedBrands.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(deletedBrands.size)
        deletedBrands.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
