/*
 * Extension functions that turn a query's brand, height and gender filters into display text,
 * taking the labels and units from string resources.
 */
package jp.tallevel.staffstart.domain.model

import jp.tallevel.core.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/*
 * ブランド選択
 * 身長設定
 * 性別設定
 */

fun StaffStartStaffQueryParam.getBrandString(): String? {
    // A null or empty brand list gives null; otherwise the item names are joined with the default
    // ", " separator.
    return this.brands?.takeIf {
        it.isNotEmpty()
    }?.let {
        it.joinToString { item ->
            item.name
        }
    }
}

/**
 * This always returns text. For example, min 150 with no max gives "150" plus the unit, then the
 * range label, then the no-upper-bound label.
 */
fun StaffStartStaffQueryParam.getHeightString(): String {
    val min = if (minHeight == null) {
        ResourceUtils.getString(R.string.staffstart_search_height_no_lower_bound)
    } else
        minHeight.toString() + ResourceUtils.getString(R.string.staffstart_search_height_unit)

    val max = if (maxHeight == null) {
        ResourceUtils.getString(R.string.staffstart_search_height_no_upper_bound)
    } else
        maxHeight.toString() + ResourceUtils.getString(R.string.staffstart_search_height_unit)

    return min + ResourceUtils.getString(R.string.staffstart_search_height_range_label) + max
}

fun StaffStartStaffQueryParam.getGenderString(): String? {
    // Works like getBrandString: a null or empty list gives null, and otherwise the gender item
    // names are joined with commas.
    return this.genderType?.takeIf {
        it.isNotEmpty()
    }?.let {
        it.joinToString { item ->
            item.name
        }
    }
}
