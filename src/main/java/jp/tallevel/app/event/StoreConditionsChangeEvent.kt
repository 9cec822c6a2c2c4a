package jp.tallevel.app.event

/**
 * 店舗の条件変更を伝えるイベント
 */
object StoreConditionsChangeEvent
