package jp.tallevel.app.domain.model

/**
 * バージョン画面 (fragment_version) に表示する値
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
