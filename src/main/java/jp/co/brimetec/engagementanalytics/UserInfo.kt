package jp.co.brimetec.engagementanalytics

/**
 * ログに付けるユーザー
 */
data class UserInfo(
    val userCode: String?,
    val userId: String?,
)
