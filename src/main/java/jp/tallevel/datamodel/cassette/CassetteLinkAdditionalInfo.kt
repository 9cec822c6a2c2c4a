package jp.tallevel.datamodel.cassette

/**
 * リンクを持つカセット [cassetteData] と、その中の項目の位置 [insidePosition]
 */
data class CassetteLinkAdditionalInfo(
    val insidePosition: Int,
    val cassetteData: CassetteData
)
