package jp.tallevel.store.domain.model

import jp.tallevel.datamodel.StoreLocationWithoutDistance

/**
 * Section header of the store search results: stores of the same city share one header.
 */
class StoreSearchSectionHeader(storeLocation: StoreLocationWithoutDistance) {
    val city: String = storeLocation.city

    override fun equals(other: Any?): Boolean = other is StoreSearchSectionHeader && city == other.city

    override fun hashCode(): Int = city.hashCode()
}
