package jp.co.brimetec.engagementanalytics.model

/** イベントの値 */
data class Value(val value: String?)
