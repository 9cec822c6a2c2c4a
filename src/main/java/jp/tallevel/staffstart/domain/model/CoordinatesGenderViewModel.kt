/*
 * Pairs a gender item from the search parameters with a selection flag so it can be shown in a
 * selector and written to a parcel. The item is written first in its own parcel format, then the
 * flag as 0 or 1. CREATOR reads them in the same order and hands the item back to the gender
 * item's CREATOR.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class CoordinatesGenderViewModel(
    val item: CoordinatesSearchParam.Gender.GenderItem,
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
        val CREATOR = object : Parcelable.Creator<CoordinatesGenderViewModel> {
            override fun createFromParcel(parcel: Parcel): CoordinatesGenderViewModel {
                val item = CoordinatesSearchParam.Gender.GenderItem.CREATOR.createFromParcel(parcel)
                // Any nonzero value counts as selected.
                val current = parcel.readInt() != 0
                return CoordinatesGenderViewModel(item, current)
            }

            override fun newArray(size: Int): Array<CoordinatesGenderViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
