package jp.tallevel.app.domain.model

/**
 * バージョン情報画面に表示する内容
 */
data class VersionModel(
    val version: String,
    val coreVersion: String,
    val code: String,
    val shouldShowPreLoginCodePin: Boolean,
    val preLoginCode: String,
    val preLoginPin: String,
    val license: String,
    val youtubeLicenseText: String,
)
