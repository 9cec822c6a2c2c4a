package jp.tallevel.core.toolkit.version

/**
 * アプリとコアのバージョン
 */
interface MGReUtilityInterface {
    /** アプリのバージョン名 */
    val version: String

    /** コアのバージョン */
    val coreVersion: String
}
