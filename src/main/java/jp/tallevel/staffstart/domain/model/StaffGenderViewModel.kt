/*
 * Pairs a gender item from the staff search parameters with a mutable selection flag, so it can
 * act as a selector entry and be passed through a Parcel. The gender item is written before the
 * flag, and createFromParcel reads them back in the same order.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.StaffSearchParam

data class StaffGenderViewModel(
    val item: StaffSearchParam.Gender.GenderItem,
    override var isSelected: Boolean
) : SelectorViewModelInterface, Parcelable {

    /**
     * Uses a getter, so it returns item's name at the moment of each access.
     */
    override val name: String
        get() = item.name

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        item.writeToParcel(parcel, flags)
        // Stored as 1 or 0; on reading, any non-zero int counts as selected.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StaffGenderViewModel> {
        override fun createFromParcel(parcel: Parcel): StaffGenderViewModel {
            return StaffGenderViewModel(
                item = StaffSearchParam.Gender.GenderItem.CREATOR.createFromParcel(parcel),
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StaffGenderViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
