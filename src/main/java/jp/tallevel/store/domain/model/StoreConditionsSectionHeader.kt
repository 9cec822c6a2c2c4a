package jp.tallevel.store.domain.model

/**
 * Equality depends only on the condition type, so two headers match whenever their types match.
 */
class StoreConditionsSectionHeader(val storeConditionsItem: StoreConditionsItem) {
    override fun equals(other: Any?): Boolean {
        // This is true only when other is a StoreConditionsItem, not another header.
        return other is StoreConditionsItem && storeConditionsItem.type == other.type
    }
    override fun hashCode(): Int {
        return storeConditionsItem.type.hashCode()
    }
}
