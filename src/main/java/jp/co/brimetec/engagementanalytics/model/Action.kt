package jp.co.brimetec.engagementanalytics.model

/** イベントのアクション */
data class Action(val action: String)
