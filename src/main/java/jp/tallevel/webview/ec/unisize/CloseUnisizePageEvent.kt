package jp.tallevel.webview.ec.unisize

/**
 * Unisizeの画面を閉じた(CustomEventで届ける)
 */
class CloseUnisizePageEvent
