package jp.tallevel.app.event

/**
 * カセットのレイアウトをディープリンクで開く
 */
data class CassetteLayoutDeeplinkEvent(val rootLayoutId: Long, val targetLayoutId: Long, val groupId: Long?)
