package jp.tallevel.datamodel

/**
 * 都道府県（表示名と JIS コード）
 */
interface PrefectureInterface {
    val label: String
    /**
     * The JIS prefecture code, 1 to 47 for Prefecture.
     */
    val code: Int
}
