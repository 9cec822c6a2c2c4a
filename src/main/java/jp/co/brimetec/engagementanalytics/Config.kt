package jp.co.brimetec.engagementanalytics

/**
 * ログに付ける固定値
 */
data class Config(
    val tenant: String,
    val service: String,
    val env: String,
)
