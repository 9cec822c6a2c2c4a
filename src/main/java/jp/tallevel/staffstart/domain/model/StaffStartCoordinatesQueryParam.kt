/*
 * Holds the filters of a coordinate search, moves them through an Android Parcel, and turns them
 * into display text. The data class keeps every filter nullable, and Moshi generates its JSON
 * adapter from the annotation. writeToParcel and CREATOR.createFromParcel share a fixed field
 * order with 0/1 presence markers, so the two must change together. The extension properties build
 * labels from string resources, and historyStoring joins those labels into one summary line.
 */
package jp.tallevel.staffstart.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.staffstart.CoordinatesSearchParam
import jp.tallevel.datamodel.staffstart.Tag

@JsonClass(generateAdapter = true)
data class StaffStartCoordinatesQueryParam(
    val type: String? = null,
    val sortType: CoordinatesSearchParam.SortType? = null,
    val brands: List<CoordinatesSearchParam.Brands.BrandItem>? = null,
    val minHeight: Int? = null,
    val maxHeight: Int? = null,
    val genderType: List<CoordinatesSearchParam.Gender.GenderItem>? = null,
    val category: CoordinatesSearchParam.Categories.CategoryItem? = null,
    val tags: List<Tag>? = null,
    val keyword: String? = null,
    val productCode: String? = null,
    val isOneshot: Boolean? = false
) : StaffStartCoordinatesQueryInterface {
    /**
     * Yields the category itself only when it is marked select-all; a non-select-all or null
     * category gives an empty list.
     */
    val parentCategories: List<CoordinatesSearchParam.Categories.CategoryItem>
        get() {
            return category?.let {
                if (it.isSelectAll) {
                    listOf(it)
                } else {
                    listOf()
                }
            } ?: listOf()
        }

    /**
     * The counterpart of parentCategories: the category's children are returned only when it is
     * not select-all, so at most one of the two lists has items.
     */
    val childCategories: List<CoordinatesSearchParam.Categories.CategoryItem>
        get() {
            return category?.let {
                if (it.isSelectAll) {
                    listOf()
                } else {
                    it.childCategories
                }
            } ?: listOf()
        }

    override fun describeContents(): Int = 0

    /**
     * Every non-string field is written as an int marker, 0 for null or 1 followed by the value.
     * Lists also write their size before the items. Strings go straight to writeString, which
     * records null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        if (sortType == null) writeInt(0)
        else {
            writeInt(1)
            // The enum travels by its constant name, and createFromParcel rebuilds it with
            // valueOf.
            writeString(sortType.name)
        }
        if (brands == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(brands.size)
            brands.forEach {
                it.writeToParcel(dest, flags)
            }

        }
        if (minHeight == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(minHeight)
        }
        if (maxHeight == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(maxHeight)
        }
        if (genderType == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(genderType.size)
            genderType.forEach {
                it.writeToParcel(dest, flags)
            }

        }
        if (category == null) writeInt(0)
        else {
            writeInt(1)
            category.writeToParcel(dest, flags)

        }
        if (tags == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(tags.size)
            tags.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        writeString(keyword)
        writeString(productCode)
        // The Boolean needs two ints once present: false writes 1 then 0, and true writes 1 then
        // 1.
        if (isOneshot == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (isOneshot) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaffStartCoordinatesQueryParam> {
        /**
         * Reads in exactly the order writeToParcel writes. A field skipped or reordered on one
         * side shifts every later read onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): StaffStartCoordinatesQueryParam {
            val type = parcel.readString()
            val sortType = if (parcel.readInt() == 0) null
            else CoordinatesSearchParam.SortType.valueOf(parcel.readString()!!)
            val brands = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                // MutableList calls the creator size times, so each call consumes the next item
                // from the parcel in sequence.
                MutableList(size) {
                    CoordinatesSearchParam.Brands.BrandItem.CREATOR.createFromParcel(parcel)
                }
            }
            val minHeight = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val maxHeight = if (parcel.readInt() == 0) null
            else parcel.readInt()
            val genderType = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                MutableList(size) {
                    CoordinatesSearchParam.Gender.GenderItem.CREATOR.createFromParcel(parcel)
                }
            }
            val category = if (parcel.readInt() == 0) null
            else CoordinatesSearchParam.Categories.CategoryItem.CREATOR.createFromParcel(parcel)
            val tags = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                MutableList(size) {
                    Tag.CREATOR.createFromParcel(parcel)
                }
            }
            val keyword = parcel.readString()
            val productCode = parcel.readString()
            val isOneshot = if (parcel.readInt() == 0) null
            else parcel.readInt() != 0
            return StaffStartCoordinatesQueryParam(
                type,
                sortType,
                brands,
                minHeight,
                maxHeight,
                genderType,
                category,
                tags,
                keyword,
                productCode,
                isOneshot
            )
        }

        override fun newArray(size: Int): Array<StaffStartCoordinatesQueryParam?> {
            return arrayOfNulls(size)
        }

    }
}

/**
 * Null when brands are absent or empty; otherwise the names are joined with joinToString's default
 * ", " separator.
 */
val StaffStartCoordinatesQueryParam.brandString: String?
    get() {
        return brands?.takeIf { it.isNotEmpty() }?.joinToString {
            it.name
        }
    }

/**
 * Each bound becomes its number plus the unit text, or the matching no-bound label when null. For
 * min 150 and no max, the result is "150", the unit, the range label, then the no-upper-bound
 * label.
 */
val StaffStartCoordinatesQueryParam.heightString: String
    get() {
        val minHeightName = minHeight?.let {
            "$it" + ResourceUtils.getString(R.string.staffstart_search_height_unit)
        } ?: ResourceUtils.getString(R.string.staffstart_search_height_no_lower_bound)
        val maxHeightName = maxHeight?.let {
            "$it" + ResourceUtils.getString(R.string.staffstart_search_height_unit)
        } ?: ResourceUtils.getString(R.string.staffstart_search_height_no_upper_bound)
        return "$minHeightName" + ResourceUtils.getString(R.string.staffstart_search_height_range_label) + "$maxHeightName"
    }

val StaffStartCoordinatesQueryParam.genderString: String?
    get() {
        return genderType?.takeIf { it.isNotEmpty() }?.joinToString {
            it.name
        }
    }

/**
 * A select-all category shows its own name plus the all suffix. Otherwise the child names are
 * joined, and a category with no children gives an empty string rather than null.
 */
val StaffStartCoordinatesQueryParam.categoryString: String?
    get() {
        val categoryValue = category ?: return null
        return if (categoryValue.isSelectAll) {
            categoryValue.name +
                    ResourceUtils.getString(R.string.staffstart_search_category_item_all_suffix)
        } else {
            categoryValue.childCategories.joinToString(separator = ", ") {
                it.name.toString()
            }
        }
    }

/**
 * Each tag is rendered through its string form with a leading '#'.
 */
val StaffStartCoordinatesQueryParam.tagString: String?
    get() {
        return tags?.takeIf { it.isNotEmpty() }?.joinToString(separator = ", ") {
            "#${it}"
        }
    }

/**
 * Collects keyword, brands, height, gender, category, tags and product code in that order. type,
 * sortType and isOneshot never appear in the result.
 */
val StaffStartCoordinatesQueryParam.historyStoring: String?
    get() {
        val itemList = ArrayList<String>()
        keyword?.let { itemList.add(it) }
        brandString?.let { itemList.add(it) }
        // heightString is never null, so this guard keeps a line made only of no-bound labels out
        // of the list.
        if (minHeight != null || maxHeight != null) itemList.add(heightString)
        genderString?.let { itemList.add(it) }
        categoryString?.let { itemList.add(it) }
        tagString?.let { itemList.add(it) }
        productCode?.let { itemList.add(it) }
        // Null means nothing was collected. For example, keyword "coat" with max height 160 gives
        // "coat, " followed by the height text.
        return if (itemList.isEmpty()) null else itemList.joinToString { it }
    }
