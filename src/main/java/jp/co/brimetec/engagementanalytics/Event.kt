package jp.co.brimetec.engagementanalytics

import jp.co.brimetec.engagementanalytics.model.CustomFields

/**
 * 送信するイベント
 */
data class Event(
    val category: String,
    val action: String,
    val label: String? = null,
    val value: String? = null,
    val customFields: CustomFields? = null,
)
