/*
 * Tells which condition group an item belongs to.
 */
package jp.tallevel.store.domain.model

enum class StoreConditionsType {
    BRAND,
    STORE_LABEL,
}
