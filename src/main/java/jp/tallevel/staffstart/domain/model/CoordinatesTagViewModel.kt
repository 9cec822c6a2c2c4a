/*
 * Wraps a Tag as a selectable selector entry that can travel through an Android Parcel together
 * with its selection state. The tag's own parcel data is written first and one int flag after it,
 * and the CREATOR reads them back in that order.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.Tag

data class CoordinatesTagViewModel(
    val tag: Tag,
    override var isSelected: Boolean
) : SelectorViewModelInterface, Parcelable {

    /**
     * Read once when the object is built, not on each access.
     */
    override val name: String = tag.name

    override fun display(): String {
        // Prefixes the name with a hash, so a tag named sale shows as #sale.
        return name.let {
            "#$it"
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        tag.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CoordinatesTagViewModel> {
        override fun createFromParcel(parcel: Parcel): CoordinatesTagViewModel {
            return CoordinatesTagViewModel(
                tag = Tag.CREATOR.createFromParcel(parcel),
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoordinatesTagViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
