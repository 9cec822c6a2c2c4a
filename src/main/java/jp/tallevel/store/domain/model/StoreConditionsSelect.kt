/*
 * Builds a parcelable model of the store search conditions a user can pick from a location search
 * response. `convert` splits brands into favorited and non-favorited groups, and each non-empty
 * group starts with a header item carrying a formatted label string. Store labels become plain
 * data items with no header. Every generated item starts unselected. `hasConditionOptions` reports
 * whether either list has anything to show.
 */
package jp.tallevel.store.domain.model

import android.os.Parcelable
import jp.tallevel.core.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Brand
import jp.tallevel.datamodel.LocationSearchStoreList
import jp.tallevel.datamodel.StoreLabel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreConditionsSelect(
    val brands: List<StoreConditionsSelectItem> = listOf(),
    val storeLabels: List<StoreConditionsSelectItem> = listOf()
) : DataModel, Parcelable {

    /**
     * In a model built by `convert`, a brand header is added only together with at least one
     * brand, so a non-empty `brands` list always includes real brands.
     */
    fun hasConditionOptions(): Boolean {
        return brands.isNotEmpty() || storeLabels.isNotEmpty()
    }

    companion object {
        /**
         * A null `storeConditions`, `brands` or `storeLabels` gives an empty list. Example: brands
         * A (favorited), B and C give [header 1, A, header 2, B, C].
         */
        fun convert(content: LocationSearchStoreList): StoreConditionsSelect {
            val brandItems = mutableListOf<StoreConditionsSelectItem>()
            val storeLabelItems = mutableListOf<StoreConditionsSelectItem>()

            // Favorited brands first, then the rest; each group is headed by its own label item
            content.storeConditions?.brands?.let { brands ->
                brands.filter { it.favorited }.apply {
                    // An empty group adds nothing, so there is no header left without entries.
                    if (isNotEmpty()) {
                        val label = ResourceUtils.getString(
                            R.string.store_condition_select_brand_label_1,
                            ResourceUtils.getString(R.string.brand_name_label)
                        )
                        brandItems.add(createLabelItem(StoreConditionsType.BRAND, label))
                        forEach {
                            // Each brand item repeats its group's header text, so a data item
                            // carries the label it sits under.
                            brandItems.add(createBrandItem(it, label))
                        }
                    }
                }

                brands.filter { !it.favorited }.apply {
                    if (isNotEmpty()) {
                        val label = ResourceUtils.getString(
                            R.string.store_condition_select_brand_label_2,
                            ResourceUtils.getString(R.string.brand_name_label)
                        )
                        brandItems.add(createLabelItem(StoreConditionsType.BRAND, label))
                        forEach {
                            brandItems.add(createBrandItem(it, label))
                        }
                    }
                }
            }

            // Store labels keep the response order and get neither a header nor a label text.
            content.storeConditions?.storeLabels?.forEach {
                storeLabelItems.add(createStoreLabelItem(it))
            }

            return StoreConditionsSelect(brandItems, storeLabelItems)
        }
    }
}

/**
 * Header rows share id 0 and an empty name, so they must be told apart by `displayType`, not by
 * id.
 */
private fun createLabelItem(type: StoreConditionsType, label: String) =
    StoreConditionsSelectItem(
        type = type,
        displayType = StoreConditionsSelectItem.DisplayType.LABEL,
        id = 0,
        name = "",
        imageUrl = null,
        label = label,
        selected = false
    )

private fun createBrandItem(brand: Brand, label: String) =
    StoreConditionsSelectItem(
        type = StoreConditionsType.BRAND,
        displayType = StoreConditionsSelectItem.DisplayType.DATA,
        id = brand.id,
        name = brand.name,
        imageUrl = brand.image,
        label = label,
        selected = false
    )

private fun createStoreLabelItem(storeLabel: StoreLabel) =
    StoreConditionsSelectItem(
        type = StoreConditionsType.STORE_LABEL,
        displayType = StoreConditionsSelectItem.DisplayType.DATA,
        id = storeLabel.id,
        name = storeLabel.name,
        imageUrl = null,
        label = null,
        selected = false
    )
