package jp.tallevel.app.event

/**
 * コンテンツ一覧のタブ [tabId] の再読み込みを求める
 */
class ContentListRefreshRequestEvent(val tabId: Int)
