package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.StoreLocation

/**
 * The store's brand names as the store cells show them ("A / B").
 */
val StoreLocation.formattedBrandNames: String
    get() = brands.formattedBrandNames
