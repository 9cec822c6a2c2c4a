package jp.tallevel.staffstart.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * Null for both a missing and an empty brand list, so callers can omit the part entirely.
 */
val StaffStartCoordinatesQueryParam.brandString: String?
    get() {
        return brands?.takeIf { it.isNotEmpty() }?.joinToString {
            it.name
        }
    }

/**
 * Always returns text, even with both bounds null; each missing bound becomes its "no bound"
 * label, e.g. 150 and null give "150" + unit + range label + no-upper-bound label.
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
 * With isSelectAll the parent name plus the "all" suffix is shown instead of children; an empty
 * child list gives an empty string, not null.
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
 * Each tag is prefixed with '#' via its toString, e.g. two tags become "#a, #b".
 */
val StaffStartCoordinatesQueryParam.tagString: String?
    get() {
        return tags?.takeIf { it.isNotEmpty() }?.joinToString(separator = ", ") {
            "#${it}"
        }
    }

/**
 * Summary text for search history; the part order here is the order shown, and null means nothing
 * was filtered.
 */
val StaffStartCoordinatesQueryParam.historyStoring: String?
    get() {
        val itemList = ArrayList<String>()
        keyword?.let { itemList.add(it) }
        brandString?.let { itemList.add(it) }
        // Height is added only when a bound is set, since heightString never returns null.
        if (minHeight != null || maxHeight != null) itemList.add(heightString)
        genderString?.let { itemList.add(it) }
        categoryString?.let { itemList.add(it) }
        tagString?.let { itemList.add(it) }
        productCode?.let { itemList.add(it) }
        return if (itemList.isEmpty()) null else itemList.joinToString { it }
    }
