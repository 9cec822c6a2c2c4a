/*
 * Wraps a search category item as a selectable row, which can be marked as the select-all entry
 * for its group, and writes it to a parcel. display adds a localized suffix only for the
 * select-all row, while name always returns the plain item name. The parcel holds the selection
 * flag, then the item's own encoding, then the select-all flag, and CREATOR reads them back in
 * that order.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class ChildCategoryViewModel(
    override var isSelected: Boolean = false,
    val item: CoordinatesSearchParam.Categories.CategoryItem,
    val isSelectAll: Boolean = false
) : SelectorViewModelInterface, Parcelable {

    override val name: String
        get() = item.name

    override fun display(): String {
        return if (isSelectAll) {
            // Only display carries the suffix, so a select-all row and a plain row for the same
            // item have the same name.
            item.name + ResourceUtils.getString(R.string.staffstart_search_category_item_all_suffix)
        } else {
            item.name
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isSelected) 1 else 0)
        // The item's own fields sit in the middle of this record. Its CREATOR must read back
        // exactly what it writes, or the trailing isSelectAll flag is read from the wrong
        // position.
        item.writeToParcel(parcel, flags)
        writeInt(if (isSelectAll) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChildCategoryViewModel> {
            override fun createFromParcel(parcel: Parcel): ChildCategoryViewModel = with(parcel) {
                val isSelected = readInt() != 0
                val item = CoordinatesSearchParam.Categories.CategoryItem.CREATOR.createFromParcel(
                    parcel
                )
                val isSelectAll = readInt() != 0
                return ChildCategoryViewModel(
                    isSelected,
                    item,
                    isSelectAll
                )
            }

            override fun newArray(size: Int): Array<ChildCategoryViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
