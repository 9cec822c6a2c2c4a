package jp.tallevel.datamodel.cassette

/**
 * グループの中でのカセットの位置
 */
data class CassetteRelation(
    val index: Int,
    val cassettes: List<CassetteDataModel>
) {
    val isTop: Boolean get() = index == 0
    /**
     * With an empty list lastIndex is -1, so EMPTY is top but never bottom.
     */
    val isBottom: Boolean get() = index == cassettes.lastIndex

    /**
     * 一つ上のカセット（先頭なら null）
     */
    val prev: CassetteDataModel? get() = cassettes.getOrNull(index - 1)

    companion object {
        /**
         * A cassette standing alone (built locally, not part of a group).
         */
        val EMPTY = CassetteRelation(0, emptyList())
    }
}
