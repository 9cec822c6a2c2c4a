package jp.co.brimetec.engagementanalytics.model

/**
 * ログに付けるキーと値の組
 */
data class CustomFields(val keyValues: List<KeyValue>) {
    data class KeyValue(val key: String, val value: String?)
}
