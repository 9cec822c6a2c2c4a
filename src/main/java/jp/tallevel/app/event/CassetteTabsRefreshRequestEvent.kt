package jp.tallevel.app.event

/**
 * カセットのタブの再読み込みを求める
 */
class CassetteTabsRefreshRequestEvent(val rootLayoutId: Long)
