/*
 * Holds one row of a category selection list that can nest child rows, converts it to the search
 * parameter's category item, and writes it to and rebuilds it from an Android Parcel.
 * writeToParcel and CREATOR must mirror each other field by field and in the same order.
 * ChildAttribute calls back into CategoryViewModel for each child, so a whole tree is written
 * depth first into one parcel. cellType decides whether a row counts as a parent, a child or a
 * select-all row.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam

data class CategoryViewModel(
    override var isSelected: Boolean,
    override val name: String,
    val code: String,
    var isVisible: Boolean,
    var parentCode: String? = null,
    val childAttr: ChildAttribute? = null,
    val cellType: CellType
) : SelectorViewModelInterface, Parcelable {

    /**
     * Both header and item rows count as parents; ChildSelectAll, ChildItem and Other do not.
     */
    val isParent get() = cellType == CellType.ParentItem || cellType == CellType.ParentHeader

    val isChild get() = cellType == CellType.ChildItem

    val isChildSelectAll get() = cellType == CellType.ChildSelectAll

    fun toCategoryItem(): CoordinatesSearchParam.Categories.CategoryItem {
        // Children are converted recursively, so the whole subtree is carried over, and a row with
        // no childAttr gives an empty list rather than null. isSelected, isVisible, parentCode and
        // cellType are dropped in the result.
        val children = childAttr?.children?.map { it.toCategoryItem() } ?: emptyList()
        return CoordinatesSearchParam.Categories.CategoryItem(name, code, children)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isSelected) 1 else 0)
        writeString(name)
        writeString(code)
        writeInt(if (isVisible) 1 else 0)
        // writeString accepts null, so a missing parentCode is read back as null.
        writeString(parentCode)
        // A 0 or 1 flag goes before the optional childAttr so the reader knows whether a nested
        // block follows; the flag must come first.
        if (childAttr == null) {
            writeInt(0)
        } else {
            writeInt(1)
            childAttr.writeToParcel(parcel, flags)
        }
        // The enum is stored by its constant name, and the reader resolves that name with
        // enumValueOf.
        writeString(cellType.name)
    }

    override fun describeContents() = 0

    data class ChildAttribute(
        var isExpanded: Boolean = false,
        val children: List<CategoryViewModel> = emptyList()
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
            writeInt(if (isExpanded) 1 else 0)
            // The count goes before the children so the reader knows how many records to decode;
            // for example, 3 children are written as 3 followed by three full CategoryViewModel
            // records.
            writeInt(children.size)
            children.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents() = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChildAttribute> {
                override fun createFromParcel(parcel: Parcel): ChildAttribute = with(parcel) {
                    val isExpanded = readInt() != 0
                    val childrenSize = readInt()
                    val children = ArrayList<CategoryViewModel>(childrenSize)
                    for (i in 0 until childrenSize) {
                        // Each child is read with the outer CREATOR, matching the recursive write,
                        // and it may read a further nested ChildAttribute of its own.
                        children.add(CategoryViewModel.CREATOR.createFromParcel(this))
                    }
                    return ChildAttribute(isExpanded, children)
                }

                override fun newArray(size: Int): Array<ChildAttribute?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryViewModel> = object : Parcelable.Creator<CategoryViewModel> {
            override fun createFromParcel(parcel: Parcel): CategoryViewModel = with(parcel) {
                val isSelected = readInt() != 0
                // name and code come from non-null properties written by writeToParcel, so the
                // non-null assertions hold for parcels built by that method.
                val name = readString()!!
                val value = readString()!!
                val isVisible = readInt() != 0
                val parentValue = readString()
                // This reads the flag written before childAttr: 0 gives null, and any other value
                // decodes a nested ChildAttribute at this position.
                val subItems = if (readInt() == 0) {
                    null
                } else {
                    ChildAttribute.CREATOR.createFromParcel(this)
                }
                // enumValueOf throws IllegalArgumentException if the stored name matches no
                // CellType constant.
                val cellType = enumValueOf<CellType>(readString()!!)
                return CategoryViewModel(
                    isSelected,
                    name,
                    value,
                    isVisible,
                    parentValue,
                    subItems,
                    cellType
                )
            }

            override fun newArray(size: Int): Array<CategoryViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class CellType {
        ParentHeader,
        ParentItem,
        ChildSelectAll,
        ChildItem,
        Other
    }
}
