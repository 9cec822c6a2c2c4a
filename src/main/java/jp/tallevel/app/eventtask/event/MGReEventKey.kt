package jp.tallevel.app.eventtask.event

/**
 * イベントタスクの発火キー。同じ値のキーは同じキューを指す
 */
interface MGReEventKeyIdentifier

/**
 * 発火キーの一覧。各キーは拡張プロパティとして定義する
 */
object MGReEventCase

/**
 * 番号で区別する発火キー
 */
data class MGReEventKey(val id: Int) : MGReEventKeyIdentifier

/**
 * ボトムタブのメニューIDも含めて区別する発火キー
 */
data class MGReEventBottomTabKey(val id: Int, val menuId: Int) : MGReEventKeyIdentifier
