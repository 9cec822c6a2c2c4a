/*
 * Joins brand names as "A / B". A null list gives an empty string.
 */
package jp.tallevel.datamodel.extensions

import jp.tallevel.datamodel.Brand

val List<Brand>?.formattedBrandNames: String
    get() = this?.joinToString(" / ") { it.name } ?: ""
