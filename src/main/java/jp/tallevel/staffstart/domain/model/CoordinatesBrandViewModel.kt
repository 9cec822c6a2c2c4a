/*
 * Pairs a brand item from the search parameters with a selection flag so it can be shown in a
 * selector and written to a parcel. The item is written first in its own parcel format, then the
 * flag as 0 or 1. CREATOR reads them in the same order and hands the item back to the brand item's
 * CREATOR.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class CoordinatesBrandViewModel(
    val item: CoordinatesSearchParam.Brands.BrandItem,
    override var isSelected: Boolean
) : SelectorViewModelInterface, Parcelable {

    override val name: String
        get() = item.name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoordinatesBrandViewModel> {
            override fun createFromParcel(parcel: Parcel): CoordinatesBrandViewModel {
                val item = CoordinatesSearchParam.Brands.BrandItem.CREATOR.createFromParcel(parcel)
                // Any nonzero value counts as selected.
                val current = parcel.readInt() != 0
                return CoordinatesBrandViewModel(item, current)
            }

            override fun newArray(size: Int): Array<CoordinatesBrandViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
