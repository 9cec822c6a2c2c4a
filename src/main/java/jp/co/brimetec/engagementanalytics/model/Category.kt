package jp.co.brimetec.engagementanalytics.model

/** イベントのカテゴリ */
data class Category(val category: String)
