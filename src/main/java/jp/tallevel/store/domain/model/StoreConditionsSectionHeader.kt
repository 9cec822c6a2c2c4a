package jp.tallevel.store.domain.model

/**
 * Equality depends only on the condition type, so two headers match whenever their types match.
 */
class StoreConditionsSectionHeader(val storeConditionsItem: StoreConditionsItem) {
    override fun equals(other: Any?): Boolean {
        // This is true only when other is another header with the same condition type.
        return other is StoreConditionsSectionHeader && storeConditionsItem.type == other.storeConditionsItem.type
    }
    override fun hashCode(): Int {
        return storeConditionsItem.type.hashCode()
    }
}
