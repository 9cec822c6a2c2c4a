package jp.tallevel.core.manager.ga.data

/**
 * Firebaseに送る画面クラス
 */
data class FaScreenClass(val className: String)
