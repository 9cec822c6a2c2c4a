package jp.co.brimetec.engagementanalytics.model

/** イベントのラベル */
data class Label(val label: String?)
