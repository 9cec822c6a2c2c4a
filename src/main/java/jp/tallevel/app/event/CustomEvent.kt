package jp.tallevel.app.event

/**
 * 画面をまたいで任意のイベント [obj] を届ける
 */
class CustomEvent(val obj: Any)
